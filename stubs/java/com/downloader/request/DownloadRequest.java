// Stand-in for the downloader library's request: an HTTP GET on a background thread that writes
// dirPath/fileName, reports progress from Content-Length, can be paused and resumed, and calls
// its listeners on the main looper.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.Status;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {
    private static final AtomicInteger nextId = new AtomicInteger(1);

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicBoolean progressPending = new AtomicBoolean();
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnProgressListener onProgressListener;
    private volatile Status status = Status.UNKNOWN;
    private int id;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    /** Nothing here cancels a request, so this listener is never called. */
    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    public int getId() {
        return id;
    }

    public Status getStatus() {
        return status;
    }

    public int start(final OnDownloadListener listener) {
        // Ids here count up from 1 with each start call, while the library derives the id from the
        // url, folder and file name, so the same download keeps the same id.
        id = nextId.getAndIncrement();
        status = Status.RUNNING;
        PRDownloader.track(this, true);
        notifyStartOrResume();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download();
                    finish(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadComplete();
                        }
                    });
                } catch (IOException | InterruptedException e) {
                    finish(new Runnable() {
                        @Override
                        public void run() {
                            // Every failure here gives the same empty Error, while the library's
                            // Error tells a server error from a connection error.
                            listener.onError(new Error());
                        }
                    });
                }
            }
        }, "download-" + id).start();
        return id;
    }

    private void download() throws IOException, InterruptedException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            final long total = connection.getContentLengthLong();
            File dir = new File(dirPath);
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dirPath);
            long written = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(new File(dir, fileName))) {
                int count;
                while ((count = in.read(buffer)) != -1) {
                    // Pausing here only parks this thread with the connection still open, while
                    // the library stops the task and later resumes it with a Range request from
                    // the bytes already written.
                    waitWhilePaused();
                    out.write(buffer, 0, count);
                    written += count;
                    postProgress(written, total);
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private synchronized void waitWhilePaused() throws InterruptedException {
        while (status == Status.PAUSED) wait();
    }

    /** Posts at most one progress report at a time, so a fast download does not flood the looper. */
    private void postProgress(final long written, final long total) {
        if (onProgressListener == null || !progressPending.compareAndSet(false, true)) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                progressPending.set(false);
                onProgressListener.onProgress(new Progress(written, total));
            }
        });
    }

    private void finish(Runnable callback) {
        status = Status.UNKNOWN;
        PRDownloader.track(this, false);
        mainHandler.post(callback);
    }

    public synchronized void pause() {
        if (status != Status.RUNNING) return;
        status = Status.PAUSED;
        if (onPauseListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onPauseListener.onPause();
                }
            });
        }
    }

    public synchronized void resume() {
        if (status != Status.PAUSED) return;
        status = Status.RUNNING;
        notifyAll();
        notifyStartOrResume();
    }

    private void notifyStartOrResume() {
        if (onStartOrResumeListener == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onStartOrResumeListener.onStartOrResume();
            }
        });
    }
}
