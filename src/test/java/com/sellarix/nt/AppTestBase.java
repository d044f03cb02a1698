package com.sellarix.nt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.sellarix.nt.activity.MainActivity;
import com.sellarix.nt.service.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.concurrent.Callable;

import apiserver.WallpaperApiServer;

/**
 * Runs the app under Robolectric against the stand-in API server on a free local port.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
    protected WallpaperApiServer server;

    /**
     * A new server, on a new port, for each test: the app's Retrofit client and Glide answer on
     * the main looper they were made on, so each test gets its own.
     */
    @Before
    public void startServer() throws Exception {
        main = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on Android, the public folders (Pictures/) lie in the external storage directory.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        server = WallpaperApiServer.start(0);
        ApiClient.BASE_URL = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
        Glide.tearDown();
    }

    /**
     * Runs the main looper, its clock moving on so that layout frames come, until the condition
     * holds, for at most ten seconds of real time (the network answers in real time).
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    private static ActivityController<MainActivity> main;

    /**
     * Opens the launcher activity on the given tab, closing the one opened before: the tabs share
     * static lists, as one main screen at a time does.
     */
    protected static MainActivity openMain(int tab) {
        if (main != null) {
            main.pause().stop().destroy();
        }
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) main.get().findViewById(R.id.viewpager)).setCurrentItem(tab, false);
        shadowOf(Looper.getMainLooper()).idle();
        return main.get();
    }

    /** The view of the tab at this position. */
    protected static View tabView(MainActivity main, int position) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getTag().endsWith(":" + position)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + position);
    }

    /** Scrolls a grid to the item at this position, then taps it. */
    protected static void tapItem(RecyclerView grid, int position) throws Exception {
        grid.scrollToPosition(position);
        waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
        View item = grid.findViewHolderForAdapterPosition(position).itemView;
        item.performClick();
    }

    /** Starts the activity that `from` asked for last, checking it is of the expected class. */
    protected static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        // A frame, which lays out the toolbar's menu.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }
}
