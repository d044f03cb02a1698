/*
 * A small working stand-in for the PRDownloader library (com.downloader), which no registry
 * serves here. It is written from the calls this app makes and has only the members the app
 * calls: start() really downloads the URL over HTTP on a background thread and reports back on
 * the main thread.
 */
package com.downloader;

import android.content.Context;

/** Entry point. The config given by the last initialize call is used by later downloads. */
public class PRDownloader {
    private static volatile PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();

    private PRDownloader() {
    }

    public static void initialize(Context context) {
        initialize(context, PRDownloaderConfig.newBuilder().build());
    }

    public static void initialize(Context context, PRDownloaderConfig config) {
        PRDownloader.config = config != null ? config : PRDownloaderConfig.newBuilder().build();
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    static PRDownloaderConfig getConfig() {
        return config;
    }
}
