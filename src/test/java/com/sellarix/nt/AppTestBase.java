package com.sellarix.nt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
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

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import apiserver.WallpaperApiServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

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

    /**
     * Waits until the app's calls to the API have all been answered, then runs the main looper,
     * where the app handles the answers.
     */
    protected static void waitForReplies() throws Exception {
        Dispatcher calls = ((OkHttpClient) ApiClient.getClientPost().callFactory()).dispatcher();
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drags a pager most of a page across, as a finger does, to the next page (1) or the one
     * before (-1), and lets it settle, running its scroll on each frame as drawing would.
     */
    protected static void swipe(ViewPager pager, int direction) {
        long t = SystemClock.uptimeMillis();
        float x = pager.getWidth() / 2f;
        float y = pager.getHeight() / 2f;
        float step = -direction * pager.getWidth() * 0.06f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + i * step, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + 10 * step, y, 0));
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
    }

    /** Drags down from the top of the grid, as a finger pulls to refresh. */
    protected static void pullToRefresh(SwipeRefreshLayout layout, RecyclerView grid) throws Exception {
        grid.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 10 + i * 60, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 610, 0));
        // The spinner's animation, whose end calls the refresh listener, runs only as frames are
        // drawn, so the listener is called here as that end would.
        assertTrue(layout.isRefreshing());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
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
