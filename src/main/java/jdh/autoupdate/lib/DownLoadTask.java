/*
 * Downloads one URL into one file when run, on whatever thread calls run(). Progress, done and
 * onError reach the listener on that thread; cancel() sets a volatile flag that is checked before
 * each chunk is written and after the loop, after which the partial file is deleted and no further
 * callback is made.
 */
package jdh.autoupdate.lib;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file over HTTP on the thread that runs it, reporting progress to a listener.
 * A cancelled task stops quietly and deletes the partial file.
 */
public class DownLoadTask implements Runnable {
    /**
     * Download progress; called on the download thread.
     */
    public interface ProgressListener {
        void update(long read, long total);

        void done();

        void onError();
    }

    private final String mUrl;

    private final File mFile;

    private final ProgressListener mListener;

    /**
     * Volatile because cancel() is called from another thread than the loop that reads it.
     */
    private volatile boolean isCancel;

    public DownLoadTask(String url, File file, ProgressListener listener) {
        mUrl = url;
        mFile = file;
        mListener = listener;
    }

    public void cancel() {
        isCancel = true;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mUrl).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status but 200 reports onError before any file is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                mListener.onError();
                return;
            }
            // getContentLength gives -1 when the length is unknown or too large for an int; it is
            // passed on as-is.
            long total = connection.getContentLength();
            mFile.getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(mFile);
            try {
                byte[] buffer = new byte[8192];
                long read = 0;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    // Checked before writing, so a chunk read after cancel() is not saved.
                    if (isCancel) {
                        break;
                    }
                    out.write(buffer, 0, len);
                    read += len;
                    // Called once per chunk of up to 8192 bytes, with the running byte count.
                    mListener.update(read, total);
                }
            } finally {
                // Both streams close even when a read or write throws.
                out.close();
                in.close();
            }
            // A cancelled download deletes its partial file and never calls done().
            if (isCancel) {
                mFile.delete();
                return;
            }
            mListener.done();
        } catch (IOException e) {
            // An IOException after cancel() is expected and stays silent; otherwise the listener
            // gets onError.
            if (!isCancel) {
                mListener.onError();
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
