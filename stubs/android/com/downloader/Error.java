/*
 * A small working stand-in for the PRDownloader library (com.downloader), which no registry
 * serves here. It is written from the calls this app makes and has only the members the app
 * calls: start() really downloads the URL over HTTP on a background thread and reports back on
 * the main thread.
 */
package com.downloader;

/** Why a download failed, kept as a message (an HTTP status or the I/O exception). */
public class Error {
    private final String message;

    public Error(String message) {
        this.message = message;
    }
}
