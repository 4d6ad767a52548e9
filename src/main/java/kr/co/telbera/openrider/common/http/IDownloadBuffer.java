/*
 * Declares consuming an input stream through download, which returns an int, then exposing and
 * closing a stream.
 */
package kr.co.telbera.openrider.common.http;

import java.io.IOException;
import java.io.InputStream;

public interface IDownloadBuffer {
    int download(InputStream input) throws IOException;
    InputStream getInputStream();
    void closeInputStream();
}
