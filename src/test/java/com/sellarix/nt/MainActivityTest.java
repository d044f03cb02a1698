package com.sellarix.nt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sellarix.nt.activity.ColorActivity;
import com.sellarix.nt.activity.FullScreenColorActivity;
import com.sellarix.nt.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main screen, its colours and live-wallpaper entries, and the colour screens. */
public class MainActivityTest extends AppTestBase {

    @Test
    public void opensWithATabPerListAndAsksForStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = openMain(0);
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(5, tabs.getTabCount());
        String[] titles = {"Recent", "Popular", "Random", "Categories", "Favourites"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
    }

    @Test
    public void liveWallpapersEntryOpensTheSystemChooser() {
        MainActivity main = openMain(0);
        tabView(main, 0).findViewById(R.id.rl_wedgets).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Select Wallpaper", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SET_WALLPAPER, target.getAction());
    }

    @Test
    public void aSolidColourFillsTheScreenAndBecomesTheWallpaper() throws Exception {
        MainActivity main = openMain(3);
        tabView(main, 3).findViewById(R.id.rl_color).performClick();
        ColorActivity colors = startNext(main, ColorActivity.class);
        RecyclerView grid = colors.findViewById(R.id.color_recyclerview);
        assertEquals(26, grid.getAdapter().getItemCount());
        tapItem(grid, 7);
        assertEquals("Teal", ((TextView) grid.findViewHolderForAdapterPosition(7).itemView).getText().toString());

        FullScreenColorActivity teal = startNext(colors, FullScreenColorActivity.class);
        assertEquals("Teal", ((TextView) teal.findViewById(R.id.txt_title)).getText().toString());
        int fill = ((ColorDrawable) teal.findViewById(R.id.imageview_color).getBackground()).getColor();
        assertEquals(Color.parseColor("#009786"), fill);

        teal.findViewById(R.id.txt_set_wallpaper).performClick();
        assertEquals("Wallpaper set successful", ShadowToast.getTextOfLatestToast());
        WallpaperManager wallpapers = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(fill, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(5, 5));
    }
}
