/*
 * A small working stand-in for the PRDownloader library (com.downloader), which no registry
 * serves here. It is written from the calls this app makes and has only the members the app
 * calls: start() really downloads the URL over HTTP on a background thread and reports back on
 * the main thread.
 */
package com.downloader;

/** Timeouts used by downloads. The database flag is kept but has no effect here. */
public class PRDownloaderConfig {
    private static final int DEFAULT_TIMEOUT_MS = 20000;

    private final int readTimeout;
    private final int connectTimeout;

    private PRDownloaderConfig(Builder builder) {
        this.readTimeout = builder.readTimeout;
        this.connectTimeout = builder.connectTimeout;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    int getReadTimeout() {
        return readTimeout;
    }

    int getConnectTimeout() {
        return connectTimeout;
    }

    public static class Builder {
        private int readTimeout = DEFAULT_TIMEOUT_MS;
        private int connectTimeout = DEFAULT_TIMEOUT_MS;

        private Builder() {
        }

        /** Kept for the app's call; downloads are never persisted or resumed here. */
        public Builder setDatabaseEnabled(boolean databaseEnabled) {
            return this;
        }

        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public PRDownloaderConfig build() {
            return new PRDownloaderConfig(this);
        }
    }
}
