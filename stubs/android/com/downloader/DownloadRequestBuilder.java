/*
 * A small working stand-in for the PRDownloader library (com.downloader), which no registry
 * serves here. It is written from the calls this app makes and has only the members the app
 * calls: start() really downloads the URL over HTTP on a background thread and reports back on
 * the main thread.
 */
package com.downloader;

public class DownloadRequestBuilder {
    private final String url;
    private final String dirPath;
    private final String fileName;

    DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest build() {
        return new DownloadRequest(url, dirPath, fileName);
    }
}
