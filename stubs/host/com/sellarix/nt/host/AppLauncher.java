/*
 * Stand-in for the Android device that hosts the app here: it starts the stand-in API server,
 * then lets Robolectric start MainApplication and the manifest's launcher activity, as Android
 * would. Once the first page has arrived it prints what the screen shows and saves a picture of
 * it to target/screen.png. It is not a test; `mvn exec:exec` runs it (see the README).
 */
package com.sellarix.nt.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sellarix.nt.R;
import com.sellarix.nt.constant.Constant;
import com.sellarix.nt.pojo.RData;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import apiserver.WallpaperApiServer;

public class AppLauncher {

    public static void main(String[] args) throws Exception {
        WallpaperApiServer server = WallpaperApiServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Wallpaper API stand-in on " + server.baseUrl());
        System.setProperty("api.base.url", server.baseUrl());
        Result result = JUnitCore.runClasses(Device.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The device: Robolectric runs the app in it. */
    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @LooperMode(LooperMode.Mode.PAUSED)
    public static class Device {
        @Test
        public void launch() throws Exception {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> launcher =
                    (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

            RecyclerView grid = activity.findViewById(R.id.recent_recyclerview);
            // Unlike a device, the wait has a limit. After 20 s the launch goes on to print and
            // save whatever is shown, even an empty grid. Otherwise it stops 1.5 s after the grid
            // first has a child view.
            long end = System.currentTimeMillis() + 20_000;
            // Until the first page is shown and Glide has had a moment for its images.
            long shownAt = 0;
            while (System.currentTimeMillis() < end) {
                // In paused looper mode, the main looper moves forward only through these idle
                // calls. On a device it runs by itself. Here, anything posted to the main thread
                // runs only during these 50 ms steps.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                if (shownAt == 0 && grid.getChildCount() > 0) {
                    shownAt = System.currentTimeMillis();
                }
                if (shownAt != 0 && System.currentTimeMillis() - shownAt > 1500) {
                    break;
                }
                Thread.sleep(50);
            }

            TabLayout tabs = activity.findViewById(R.id.tabs);
            StringBuilder line = new StringBuilder("Tabs:");
            for (int i = 0; i < tabs.getTabCount(); i++) {
                TabLayout.Tab tab = tabs.getTabAt(i);
                line.append(tab.isSelected() ? " [" + tab.getText() + "]" : " " + tab.getText());
            }
            System.out.println(line);
            System.out.println("Visible in the Recent grid:");
            for (int i = 0; i < grid.getChildCount(); i++) {
                Object item = Constant.mRecyclerViewItems.get(grid.getChildAdapterPosition(grid.getChildAt(i)));
                System.out.println("  " + (item instanceof RData ? ((RData) item).getTitle() : "(ad)"));
            }

            View screen = activity.getWindow().getDecorView();
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            File file = new File("target/screen.png");
            try (OutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved to " + file.getPath());
        }
    }
}
