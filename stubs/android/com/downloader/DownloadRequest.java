/*
 * A small working stand-in for the PRDownloader library (com.downloader), which no registry
 * serves here. It is written from the calls this app makes and has only the members the app
 * calls: start() really downloads the URL over HTTP on a background thread and reports back on
 * the main thread.
 */
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One download. Downloads run one after another on a single shared background thread, so two
 * downloads of the same file never write it at the same time. Every listener call is posted to
 * the main thread. Pause and cancel are never triggered; their listeners are only kept.
 */
public class DownloadRequest {
    private static final int CHUNK_BYTES = 8192;
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "PRDownloader");
                    thread.setDaemon(true);
                    return thread;
                }
            });

    private final String url;
    private final String dirPath;
    private final String fileName;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        this.onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        this.onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        this.onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
        return this;
    }

    /** Queues the download and returns its id; ids increase from 1. */
    public int start(final OnDownloadListener listener) {
        final int id = NEXT_ID.getAndIncrement();
        final Handler handler = new Handler(Looper.getMainLooper());
        final PRDownloaderConfig config = PRDownloader.getConfig();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                download(handler, config, listener);
            }
        });
        return id;
    }

    private void download(Handler handler, PRDownloaderConfig config,
            final OnDownloadListener listener) {
        final OnStartOrResumeListener startListener = onStartOrResumeListener;
        if (startListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    startListener.onStartOrResume();
                }
            });
        }
        File file = new File(dirPath, fileName);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(config.getConnectTimeout());
            connection.setReadTimeout(config.getReadTimeout());
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                postError(handler, listener, "HTTP " + code);
                return;
            }
            file.getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file, false);
            try {
                copy(in, out, connection.getContentLength(), handler);
            } finally {
                out.close();
                in.close();
            }
        } catch (IOException e) {
            file.delete();
            postError(handler, listener, e.toString());
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadComplete();
            }
        });
    }

    /** Copies the body, reporting progress once per 8 KB received and once at the end. */
    private void copy(InputStream in, OutputStream out, long total, Handler handler)
            throws IOException {
        byte[] buffer = new byte[CHUNK_BYTES];
        long received = 0;
        long reported = 0;
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
            received += count;
            if (received - reported >= CHUNK_BYTES) {
                reported = received;
                postProgress(handler, received, total);
            }
        }
        if (received != reported) {
            postProgress(handler, received, total);
        }
    }

    private void postProgress(Handler handler, long current, long total) {
        final OnProgressListener progressListener = onProgressListener;
        if (progressListener == null) {
            return;
        }
        final Progress progress = new Progress(current, total);
        handler.post(new Runnable() {
            @Override
            public void run() {
                progressListener.onProgress(progress);
            }
        });
    }

    private static void postError(Handler handler, final OnDownloadListener listener,
            final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new Error(message));
            }
        });
    }
}
