package com.sellarix.nt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sellarix.nt.DataBase.DataBaseHalper;
import com.sellarix.nt.activity.FullFavWallPaper;
import com.sellarix.nt.activity.FullWallPaperShow;
import com.sellarix.nt.activity.MainActivity;
import com.sellarix.nt.constant.Constant;
import com.sellarix.nt.pojo.RData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** The Favourites tab and FullFavWallPaper. */
public class FavouritesTest extends AppTestBase {

    @Test
    public void likedWallpapersFillTheTabAndOpenInTheFavouritesViewer() throws Exception {
        // On the Categories tab, the Random and Favourites tabs stand beside it.
        MainActivity main = openMain(3);
        View tab = tabView(main, 4);
        RecyclerView grid = tab.findViewById(R.id.favorite_recyclerview);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.img).getVisibility());
        assertEquals(View.GONE, grid.getVisibility());

        // Like the random wallpapers at 1 and 3 in the viewer; the Favourites tab follows.
        waitFor(() -> Constant.randomArraylist.size() == 20);
        tapItem((RecyclerView) tabView(main, 2).findViewById(R.id.recent_recyclerview), 1);
        FullWallPaperShow viewer = startNext(main, FullWallPaperShow.class);
        viewer.findViewById(R.id.action_like).performClick();
        ((ViewPager) viewer.findViewById(R.id.viewpagerTop)).setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        viewer.findViewById(R.id.action_like).performClick();
        RData third = Constant.randomArraylist.get(3);

        waitFor(() -> grid.getChildCount() == 2);
        assertEquals(View.GONE, tab.findViewById(R.id.img).getVisibility());
        assertEquals(third.getImage(), Constant.favoritelist.get(1).getImage_name());
        assertEquals(third.getTitle(), Constant.favoritelist.get(1).getTitle());
        assertEquals((int) third.getId(), Constant.favoritelist.get(1).getcID());

        tapItem(grid, 1);
        FullFavWallPaper favourite = startNext(main, FullFavWallPaper.class);
        assertEquals(1, ((ViewPager) favourite.findViewById(R.id.viewpagerTop)).getCurrentItem());
        favourite.findViewById(R.id.img_download).performClick();
        waitFor(() -> "Download Complete".equals(ShadowToast.getTextOfLatestToast()));
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertTrue(new File(pictures, "Wallpapers/" + third.getTitle() + ".jpg").isFile());
        waitFor(() -> server.downloads(third.getId()) == 1);

        // A swipe back to the first favourite counts one view of it, and none more of this one.
        waitForReplies();
        int first = Constant.favoritelist.get(0).getcID();
        int firstViews = server.views(first);
        int thirdViews = server.views(third.getId());
        swipe((ViewPager) favourite.findViewById(R.id.viewpagerTop), -1);
        waitForReplies();
        assertEquals(firstViews + 1, server.views(first));
        assertEquals(thirdViews, server.views(third.getId()));
    }

    @Test
    public void aFailedDownloadClosesTheProgressDialog() throws Exception {
        new DataBaseHalper(RuntimeEnvironment.getApplication())
                .insertData(server.baseUrl() + "images/wallpaper/999.jpg", "Gone", 999);
        MainActivity main = openMain(4);
        tapItem((RecyclerView) tabView(main, 4).findViewById(R.id.favorite_recyclerview), 0);
        FullFavWallPaper favourite = startNext(main, FullFavWallPaper.class);
        favourite.findViewById(R.id.img_download).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> shadowOf(progress).hasBeenDismissed());
        assertFalse(progress.isShowing());
        assertEquals("Unable to download", ShadowToast.getTextOfLatestToast());
    }
}
