/*
 * Opens a GET request with redirects followed and caching allowed, and returns the body stream
 * only for a 200 response, otherwise null. Non-HTTP URLs and any connect or response failure
 * surface as IOException.
 */
package kr.co.telbera.openrider.common.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class HTTPTools {
    public static InputStream openHttpConnection(String url) throws IOException {
        InputStream in = null;

        URL u = new URL(url); // Asssuming here that the URL is absolute
        URLConnection conn = u.openConnection();
        HttpURLConnection httpConn = (HttpURLConnection) u.openConnection();
        httpConn.setDoOutput(true);

        // Only the first connection is checked and used below, so a non-HTTP scheme is rejected
        // before any request is made.
        if (!(conn instanceof HttpURLConnection)) {
            throw new IOException("Not an HTTP connection");
        }

        try {
            HttpURLConnection httpConnection = (HttpURLConnection) conn;
            httpConnection.setAllowUserInteraction(false);
            httpConnection.setInstanceFollowRedirects(true);
            httpConnection.setUseCaches(true);
            httpConnection.setRequestMethod("GET");
            httpConnection.connect();
            int response = httpConnection.getResponseCode();

            if (response == HttpURLConnection.HTTP_OK) {
                in = httpConnection.getInputStream();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            throw new IOException("Error connecting");
        }

        return in;
    }
}
