package com.sellarix.nt;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.sellarix.nt.service.ApiClient;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.Callable;

import apiserver.WallpaperApiServer;

/**
 * Runs the app under Robolectric against the stand-in API server on a free local port.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
    protected static WallpaperApiServer server;

    @Before
    public void pointAtServer() throws Exception {
        if (server == null) {
            server = WallpaperApiServer.start(0);
        }
        ApiClient.BASE_URL = server.baseUrl();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }
}
