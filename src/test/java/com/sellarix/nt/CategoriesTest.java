package com.sellarix.nt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.formats.NativeAd;
import com.sellarix.nt.activity.CategoriesWiseWallPaper;
import com.sellarix.nt.activity.FullWallPaperShow;
import com.sellarix.nt.activity.MainActivity;
import com.sellarix.nt.constant.Constant;
import com.sellarix.nt.pojo.CData;
import com.sellarix.nt.pojo.RData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The Categories tab and a category's screen. */
public class CategoriesTest extends AppTestBase {

    @Test
    public void aCategoryShowsItsOwnWallpapersPageByPage() throws Exception {
        MainActivity main = openMain(3);
        // Eight categories, an ad row after the sixth.
        waitFor(() -> Constant.mainRecyclerViewItems.size() == 9);
        assertEquals("Nature", ((CData) Constant.mainRecyclerViewItems.get(0)).getCategoryName());
        assertTrue(Constant.mainRecyclerViewItems.get(6) instanceof NativeAd);

        tapItem((RecyclerView) tabView(main, 3).findViewById(R.id.cat_recyclerview), 0);
        CategoriesWiseWallPaper nature = startNext(main, CategoriesWiseWallPaper.class);
        assertEquals(1, nature.getIntent().getIntExtra("ID", 0));
        assertEquals("Nature", nature.getSupportActionBar().getTitle());
        waitFor(() -> wallpapers(Constant.mcategoriesArraylist) == 20);
        waitFor(() -> nature.findViewById(R.id.adView).getVisibility() == View.VISIBLE);
        assertTrue(Constant.mcategoriesArraylist.get(6) instanceof NativeAd);

        // Nature has 21 wallpapers: the end of the grid brings the 21st, and no more.
        RecyclerView grid = nature.findViewById(R.id.categories_recyclerview);
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        waitFor(() -> wallpapers(Constant.mcategoriesArraylist) == 21);
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        waitFor(() -> nature.findViewById(R.id.lineProgress).getVisibility() == View.GONE);
        assertEquals(21, wallpapers(Constant.mcategoriesArraylist));

        // A pull to refresh starts again at page 1; the user scrolls while it loads.
        pullToRefresh(nature.findViewById(R.id.activity_main_swipe_refresh_layout), grid);
        grid.scrollBy(0, 300);
        waitFor(() -> wallpapers(Constant.mcategoriesArraylist) == 20);
    }

    @Test
    public void theViewerPagesOnlyTheOpenCategory() throws Exception {
        // Back from Ocean, then into Night: one category screen at a time, as they share lists.
        open(6, "Ocean").pause().stop().destroy();
        CategoriesWiseWallPaper night = open(7, "Night").get();
        waitFor(() -> wallpapers(Constant.mcategoriesArraylist) == 2);
        RecyclerView grid = night.findViewById(R.id.categories_recyclerview);
        tapItem(grid, 1);
        FullWallPaperShow viewer = startNext(night, FullWallPaperShow.class);
        assertEquals(4, viewer.getIntent().getIntExtra("POSITION", 0));
        ViewPager top = viewer.findViewById(R.id.viewpagerTop);
        assertEquals(2, top.getAdapter().getCount());
        assertEquals(1, top.getCurrentItem());
    }

    private static ActivityController<CategoriesWiseWallPaper> open(int id, String title) throws Exception {
        Intent intent = new Intent().putExtra("ID", id).putExtra("TITLE", title);
        ActivityController<CategoriesWiseWallPaper> category =
                Robolectric.buildActivity(CategoriesWiseWallPaper.class, intent).setup();
        waitFor(() -> wallpapers(Constant.mcategoriesArraylist) > 0);
        return category;
    }

    private static int wallpapers(List<Object> items) {
        int count = 0;
        for (Object item : items) {
            if (item instanceof RData) {
                count++;
            }
        }
        return count;
    }
}
