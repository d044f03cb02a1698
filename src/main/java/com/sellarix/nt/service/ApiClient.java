package com.sellarix.nt.service;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the wallpaper API. The server's address is the one setting
 * BASE_URL: the system property "api.base.url", by default the stand-in server on this machine.
 * Replies are handed to the callers on the main thread, since they update views.
 */
public class ApiClient {
    public static String BASE_URL = System.getProperty("api.base.url", "http://localhost:8080/");
    private static Retrofit retrofit;

    public static Retrofit getClientPost() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(BASE_URL)) {
            final Handler mainThread = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainThread.post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
