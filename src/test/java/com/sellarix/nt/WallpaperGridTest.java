/*
 * Runs the main screen's Recent, Popular and Random tabs under Robolectric against a test server,
 * checking paging, ad placement, refresh, view-count ordering and the shuffled list. Each test
 * opens MainActivity on a tab and polls with waitFor until the static lists in Constant reach an
 * expected state. It then asserts on those lists and on the grid's adapter and layout. Those lists
 * are shared with the app, so the tests check sizes and titles rather than list identity.
 * scrollPastTheEnd is the shared helper that pages a grid until all 45 wallpapers have loaded.
 */
package com.sellarix.nt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.formats.NativeAd;
import com.sellarix.nt.activity.FullWallPaperShow;
import com.sellarix.nt.activity.MainActivity;
import com.sellarix.nt.constant.Constant;
import com.sellarix.nt.pojo.RData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** The Recent, Popular and Random tabs. */
public class WallpaperGridTest extends AppTestBase {

    @Test
    public void recentPagesOnScrollAndRefreshesFromPageOne() throws Exception {
        MainActivity main = openMain(0);
        View tab = tabView(main, 0);
        final RecyclerView grid = tab.findViewById(R.id.recent_recyclerview);
        waitFor(() -> Constant.recentArraylist.size() == 20);
        assertEquals("Tide Pools", Constant.recentArraylist.get(0).getTitle());
        // Six wallpapers between ads, each ad across both columns.
        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
        for (int i = 0; i < Constant.mRecyclerViewItems.size(); i++) {
            // Twenty wallpapers with an ad after each six: items 0-5, ad 6, items 7-12, ad 13,
            // items 14-19, ad 20. That makes 23 items.
            boolean ad = i == 6 || i == 13 || i == 20;
            assertEquals(ad, Constant.mRecyclerViewItems.get(i) instanceof NativeAd);
            assertEquals(ad ? 2 : 1, layout.getSpanSizeLookup().getSpanSize(i));
        }

        // Reaching the last adapter position asks for the next page, whose first wallpaper lands
        // at index 20.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        waitFor(() -> Constant.recentArraylist.size() >= 40);
        assertEquals("Paper Shapes", Constant.recentArraylist.get(20).getTitle());
        scrollPastTheEnd(tab, Constant.recentArraylist);
        // The first page's three ads, each once.
        assertEquals(3, Constant.mRecyclerViewItems.stream().filter(item -> item instanceof NativeAd).count());

        // The user scrolls while the refresh loads.
        SwipeRefreshLayout refresh = tab.findViewById(R.id.activity_main_swipe_refresh_layout);
        pullToRefresh(refresh, grid);
        // Scrolling during the refresh must not add a second page on top of the reloaded first
        // one.
        grid.scrollBy(0, 300);
        waitFor(() -> Constant.recentArraylist.size() == 20);
        assertEquals("Tide Pools", Constant.recentArraylist.get(0).getTitle());
        // 20 wallpapers plus the ads at 6, 13 and 20. Any page left over from the earlier
        // scrolling would make this larger.
        assertEquals(23, Constant.mRecyclerViewItems.size());

        // With no server, the refresh fails, and the spinner and the loading bar stop.
        server.stop();
        pullToRefresh(refresh, grid);
        // Both indicators are checked, since the failure path has to clear the spinner and the bar
        // separately.
        waitFor(() -> !refresh.isRefreshing() && tab.findViewById(R.id.lineProgress).getVisibility() == View.GONE);
    }

    @Test
    public void recentStartsAgainAtPageOneWhenItsTabComesBack() throws Exception {
        MainActivity main = openMain(0);
        waitFor(() -> Constant.recentArraylist.size() == 20);
        RecyclerView grid = tabView(main, 0).findViewById(R.id.recent_recyclerview);
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        waitFor(() -> Constant.recentArraylist.size() == 40);

        // Three tabs along, the Recent tab's view is let go; coming back makes it again.
        ViewPager tabs = main.findViewById(R.id.viewpager);
        // Index 3 lies more than one page from tab 0, beyond ViewPager's default offscreen limit
        // of one.
        tabs.setCurrentItem(3, false);
        // Runs the pending main-thread work so the page change completes before switching back.
        shadowOf(Looper.getMainLooper()).idle();
        tabs.setCurrentItem(0, false);
        // The list drops from 40 back to 20, so the rebuilt tab reloads from page one.
        waitFor(() -> Constant.recentArraylist.size() == 20);
        RecyclerView again = tabView(main, 0).findViewById(R.id.recent_recyclerview);
        // A new RecyclerView instance shows the view was rebuilt rather than kept.
        assertNotEquals(grid, again);
        // Ads are interleaved again for the fresh page.
        assertTrue(Constant.mRecyclerViewItems.get(6) instanceof NativeAd);
        again.scrollToPosition(again.getAdapter().getItemCount() - 1);
        waitFor(() -> Constant.recentArraylist.size() > 20);
        assertEquals("Paper Shapes", Constant.recentArraylist.get(20).getTitle());
    }

    @Test
    public void popularIsMostViewedFirst() throws Exception {
        View tab = tabView(openMain(1), 1);
        waitFor(() -> Constant.popularArraylist.size() == 20);
        scrollPastTheEnd(tab, Constant.popularArraylist);
        // Viewing the 20th wallpaper twice and the 10th once puts them first and second.
        int twice = Constant.popularArraylist.get(19).getId();
        int once = Constant.popularArraylist.get(9).getId();
        MainApplication.getInstance().addViewCount(twice);
        MainApplication.getInstance().addViewCount(twice);
        MainApplication.getInstance().addViewCount(once);
        // View counts reach the server asynchronously, so the test waits on the server's own tally
        // before reloading.
        waitFor(() -> server.views(twice) == 2 && server.views(once) == 1);
        // Reopening the activity fetches the popular list again with the new counts.
        openMain(1);
        waitFor(() -> Constant.popularArraylist.size() == 20);
        assertEquals(twice, (int) Constant.popularArraylist.get(0).getId());
        // getView holds the view count: two calls for the same id give 2.
        assertEquals(2, Constant.popularArraylist.get(0).getView());
        assertEquals(once, (int) Constant.popularArraylist.get(1).getId());
    }

    @Test
    public void randomIsShuffledAndOpensTheViewerOnItsOwnList() throws Exception {
        openMain(0);
        waitFor(() -> Constant.recentArraylist.size() == 20);
        // Recent's order is captured first, as the unshuffled baseline.
        List<Integer> recent = ids(Constant.recentArraylist);
        MainActivity main = openMain(2);
        waitFor(() -> Constant.randomArraylist.size() == 20);
        List<Integer> random = ids(Constant.randomArraylist);
        // A set of 20 means the shuffle repeated no wallpaper.
        assertEquals(20, new HashSet<>(random).size());
        assertNotEquals(recent, random);

        // The Random tab reuses the recent_recyclerview id for its grid.
        RecyclerView grid = tabView(main, 2).findViewById(R.id.recent_recyclerview);
        tapItem(grid, 1);
        FullWallPaperShow viewer = startNext(main, FullWallPaperShow.class);
        // Adapter position 1 comes before the first ad, so it is list index 1. The viewer's top
        // pager opens there, while the intent carries POSITION 3.
        assertEquals(3, viewer.getIntent().getIntExtra("POSITION", 0));
        ViewPager top = viewer.findViewById(R.id.viewpagerTop);
        assertEquals(1, top.getCurrentItem());
    }

    private static List<Integer> ids(List<RData> list) {
        List<Integer> ids = new ArrayList<>();
        for (RData r : list) {
            ids.add(r.getId());
        }
        return ids;
    }

    /**
     * Scrolls to the end until all 45 wallpapers are in, and once more: the server answers that
     * there are no more, and that reply hides the loading bar.
     */
    private static void scrollPastTheEnd(View tab, List<RData> list) throws Exception {
        RecyclerView grid = tab.findViewById(R.id.recent_recyclerview);
        while (true) {
            // Taken before scrolling, so the later wait compares against the count from before the
            // new page.
            int size = list.size();
            int last = grid.getAdapter().getItemCount() - 1;
            grid.scrollToPosition(last);
            // A bound holder at the last position shows the grid really reached the end, which is
            // what asks for the next page.
            waitFor(() -> grid.findViewHolderForAdapterPosition(last) != null);
            // The loop breaks only after this final scroll at 45, so one extra request goes out
            // and gets the server's no-more reply.
            if (size == 45) {
                break;
            }
            waitFor(() -> list.size() > size);
        }
        View bar = tab.findViewById(R.id.lineProgress);
        waitFor(() -> bar.getVisibility() == View.GONE);
    }
}
