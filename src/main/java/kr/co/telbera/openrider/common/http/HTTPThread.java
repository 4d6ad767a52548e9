/*
 * Downloads one URL into a local file on its own thread and reports completion through an Android
 * Handler. start moves the status from pending to running and launches the thread once. run takes
 * the response stream from HTTPTools.openHttpConnection, copies it to the file in 4096-byte
 * chunks, records any failure in the error flag and exception, closes the streams, marks the
 * status finished and posts an empty message. Status and error fields are written while holding
 * the thread's own lock.
 */
package kr.co.telbera.openrider.common.http;

import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;

public class HTTPThread extends Thread {
    public static final int STATUS_PENDING = 0;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_FINISHED = 2;

    private final String mUrl;
    private final String mLocal;
    private boolean mError;
    private Exception mException;
    private int mStatus;
    /**
     * Held softly so this thread does not keep the Handler reachable; get may then return null,
     * which getHandler and run allow for.
     */
    private SoftReference<Handler> mHandler;

    public HTTPThread(String url, String local, Handler handler) {
        super();

        mError = false;
        mException = null;
        mStatus = STATUS_PENDING;

        mUrl = url;
        mLocal = local;
        mHandler = new SoftReference<Handler>(handler);
    }

    @Override
    public void start() {
        // Only a pending thread is launched, so a second call after running or finishing does
        // nothing instead of reaching Thread.start again.
        if (getStatus() == STATUS_PENDING) {
            synchronized (this) {
                mStatus = STATUS_RUNNING;
            }

            super.start();
        }
    }

    @Override
    public void run() {
        InputStream streamHTTP = null;
        BufferedInputStream buffer = null;
        FileOutputStream fos = null;

        try {
            streamHTTP = HTTPTools.openHttpConnection(mUrl);
            // openHttpConnection returns null for any status other than 200, for example 404;
            // throwing here records that as an error, and no local file is created because the
            // output stream opens later.
            if (streamHTTP == null) {
                throw new IOException("No response stream for " + mUrl);
            }
            buffer = new BufferedInputStream(streamHTTP);
            fos = new FileOutputStream(new File(mLocal));

            int data = 0;
            byte[] buf = new byte[4096];
            while (-1 != (data = buffer.read(buf))) {
                fos.write(buf, 0, data);
            }
        } catch (MalformedURLException e) {
            System.out.println("MalformedURLException()");
            e.printStackTrace();
            synchronized (this) {
                mError = true;
                mException = e;
            }
        } catch (IOException e) {
            System.out.println("IOException()");
            e.printStackTrace();
            synchronized (this) {
                mError = true;
                mException = e;
            }
        } finally {
            // Each close has its own try, so a failure closing one stream still lets the remaining
            // ones close.
            if (fos != null) {
                try {
                    fos.close();
                } catch(IOException ie) {
                    System.out.println("IOException() 2#");
                    ie.printStackTrace();
                }
            }

            if (buffer != null) {
                try {
                    buffer.close();
                } catch(IOException ie) {
                    System.out.println("IOException() 2#");
                    ie.printStackTrace();
                }
            }

            if (streamHTTP != null) {
                try {
                    streamHTTP.close();
                } catch(IOException ie) {
                    System.out.println("IOException() 2#");
                    ie.printStackTrace();
                }
            }
        }

        synchronized (this) {
            mStatus = STATUS_FINISHED;
        }

        Handler handler = getHandler();
        if (handler != null) {
            // The message goes out on success and failure alike, with what set to STATUS_FINISHED,
            // so the receiver should check hasError and getException.
            handler.sendEmptyMessage(STATUS_FINISHED);
        }
    }

    public boolean hasError() {
        return mError;
    }

    public int getStatus() {
        synchronized (this) {
            return mStatus;
        }
    }

    public Exception getException() {
        return mException;
    }

    public void setHandler(Handler handler) {
        mHandler = new SoftReference<Handler>(handler);
    }

    public Handler getHandler() {
        return mHandler != null ? mHandler.get() : null;
    }

    @Override
    public long getId() {
        // The id comes from the URL's hash, so two threads for the same URL report equal ids.
        return mUrl.hashCode();
    }
}
