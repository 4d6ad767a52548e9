/*
 * Reads a whole input stream into memory and serves it again as a byte-array stream.
 * getInputStream is null until download runs and again after closeInputStream.
 */
package kr.co.telbera.openrider.common.http;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ByteArrayMemoryBuffer implements IDownloadBuffer {

	protected ByteArrayInputStream mInFile = null;

    public ByteArrayMemoryBuffer() {
    	
    }
    
    public ByteArrayMemoryBuffer(InputStream in) throws IOException {
    	download(in);
    }
	
	@Override
	public int download(InputStream in) throws IOException {
		byte[] buf = new byte[1024];
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int contentSize = 0;
		int readBytes = 0;
		// Copies until a read returns 0 or -1. For example, 1500 bytes read as 1024 then 476 give
		// a contentSize of 1500.
		while ((readBytes = in.read(buf)) > 0) {
			baos.write(buf, 0, readBytes);
			contentSize += readBytes;
		}			
		mInFile = new ByteArrayInputStream(baos.toByteArray());
		return contentSize;
	}

	@Override
	public InputStream getInputStream() {
		return mInFile;
	}

	@Override
	public void closeInputStream() {
		if (mInFile != null) {
			try {
				mInFile.close();
			} catch (Exception e) {}
			mInFile = null;
		}
	}
}
