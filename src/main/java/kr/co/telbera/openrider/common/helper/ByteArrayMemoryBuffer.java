/*
 * Buffers a whole download in memory: download drains the stream into a byte array and exposes it
 * as a new ByteArrayInputStream, which closeInputStream later drops.
 */
package kr.co.telbera.openrider.common.helper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ByteArrayMemoryBuffer implements IDownloadBuffer {

    protected ByteArrayInputStream mInFile = null;

    @Override
    public int download(InputStream in) throws IOException {
        byte[] buffer = new byte[1024];
        int rx = 0, readSize;
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        // Reading stops when read returns -1 at end of stream, or 0; rx is the byte total, e.g.
        // 2500 bytes read in full 1024-byte chunks give 1024 + 1024 + 452 = 2500.
        while((readSize = in.read(buffer)) > 0 ) {
            bo.write(buffer, 0, readSize);
            rx += readSize;
        }

        // Each call replaces the previous stream, and getInputStream returns null until download
        // has run.
        mInFile = new ByteArrayInputStream(bo.toByteArray());

        return rx;
    }

    @Override
    public InputStream getInputStream() {
        return mInFile;
    }

    @Override
    public void closeInputStream() {
        // Once the field is null, a further call does nothing.
        if(mInFile != null) {
            try {
                mInFile.close();
            } catch (Exception e) {
            }
            mInFile = null;
        }
    }
}
