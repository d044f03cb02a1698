/*
 * Shows one category's wallpapers in a two-column grid, fetching them page by page from the server
 * by category id, with a banner ad and native ads mixed into the grid. Each reply's items are
 * appended to two shared static lists: mcategoriesArraylist backs the grid and also receives the
 * ads, while categoriesArraylist holds wallpapers only. When the first page arrives, loadNativeAd
 * requests ads one at a time, raising its count by NUMBER_OF_ADS per step until the count reaches
 * the list size. insertAdsInMenuItems then places the held ads at every seventh position. The
 * adapter's event requests the next page, and pull-to-refresh clears everything and starts again
 * from page 1.
 */
package com.sellarix.nt.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.sellarix.nt.R;
import com.sellarix.nt.adapter.RecentWallpaperAdapter;
import com.sellarix.nt.constant.Constant;
import com.sellarix.nt.pojo.RData;
import com.sellarix.nt.pojo.RMainPojo;
import com.sellarix.nt.service.ApiClient;
import com.sellarix.nt.service.ApiInterface;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoriesWiseWallPaper extends BaseThemedActivity {

    RecyclerView recyclerView;
    Toolbar toolbar;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecentWallpaperAdapter adapter;
    /**
     * Page number the server reports for the last reply; above 1 means the reply is appended to a
     * grid that already exists.
     */
    int curPage;
    /**
     * Category id from the intent's "ID" extra, 0 when the extra is absent.
     */
    int cat_Id;
    CharSequence cat_title;
    SmoothProgressBar smoothProgressBar;
    private GridLayoutManager layoutManager;
    /**
     * Page to request next; raised by one on each adapter event and reset to 1 on refresh.
     */
    int loadCount=1;
    private AdView mAdView;
    /**
     * List index where the next ad is placed. It grows by 7 after each placement, is reset to 6 on
     * refresh, and is also the stride loadNativeAd adds between requests.
     */
    public int NUMBER_OF_ADS = 6;
    /**
     * Native ads loaded but not yet placed in the list; insertAdsInMenuItems empties it.
     */
    public List<NativeAd> mNativeAds = new ArrayList<>();

    /**
     * NewApi is suppressed for setStatusBarColor below, which exists only from API 21 and is
     * called only there.
     */
    @SuppressLint("NewApi")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.categories_wise_wallpaper_activity);

        // The shared static lists are replaced on each create, so items from the previously opened
        // category are not shown again, in the grid or in the viewer.
        Constant.mcategoriesArraylist=new ArrayList<>();
        Constant.categoriesArraylist=new ArrayList<>();
        cat_Id= getIntent().getIntExtra("ID",0);
        cat_title=getIntent().getCharSequenceExtra("TITLE");
        findViewById();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(cat_title);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.colorPrimaryDark));
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The first fetch is page 1, before any refresh can run.
        getCategoryByWallpaper(cat_Id ,loadCount);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Constant.mcategoriesArraylist.clear();
                Constant.categoriesArraylist.clear();
                mNativeAds.clear();
                // The grid is told at once, so a scroll before the reply reads no stale rows.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                // Page and ad position go back to their starting values, so the refetched first
                // page again gets ads at 6, 13 and so on.
                loadCount=1;
                NUMBER_OF_ADS = 6;
                getCategoryByWallpaper(cat_Id ,loadCount);
            }
        });
        // The banner request flags one test device; the listener below shows the banner only once
        // an ad has loaded and hides it when the request fails.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("EA0A3051D8DFB015CE5E04B78CDA5FD8")
                .build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the user is about to return
                // to the app after tapping on an ad.
            }
        });
    }

    private void findViewById() {
        recyclerView = findViewById(R.id.categories_recyclerview);
        mSwipeRefreshLayout= findViewById(R.id.activity_main_swipe_refresh_layout);
        toolbar=findViewById(R.id.toolbar);
        mAdView =findViewById(R.id.adView);
        smoothProgressBar=findViewById(R.id.lineProgress);
    }


    /**
     * Requests one page of a category and, on a reply with status 1, appends its items to both
     * shared lists. The progress bar stays visible until the reply or the failure arrives. A later
     * page only refreshes the existing adapter; otherwise a new adapter and grid are built and
     * wired to fetch the next page on the adapter's event.
     */
    private void getCategoryByWallpaper(int catId, final int page) {
        smoothProgressBar.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getClientPost().create(ApiInterface.class);
        Call<RMainPojo> call = apiInterface.getImageByCategory(catId,page);
        call.enqueue(new Callback<RMainPojo>() {
            @Override
            public void onResponse(Call<RMainPojo> call, Response<RMainPojo> response) {
                // The spinners stop for every reply, whether or not its body is usable.
                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
                smoothProgressBar.setVisibility(View.GONE);
                // Any exception while reading the reply, a null body included, is caught and
                // ignored, so the grid keeps what it already had.
                try {
                    if (response.body().getStatus() == 1) {
                        curPage = response.body().getCurPage();
                        List<RData> data = response.body().getData();
                        for (int i = 0; i < data.size(); i++) {
                            String image = data.get(i).getImage();
                            int download = data.get(i).getDownload();
                            int view = data.get(i).getView();
                            int id = data.get(i).getId();
                            String title = data.get(i).getTitle();
                            // Each item is copied into a new RData, and that one object goes into
                            // both lists.
                            RData categoryItem = new RData(id, view, download, image, title);
                            Constant.mcategoriesArraylist.add(categoryItem);
                            Constant.categoriesArraylist.add(categoryItem);

                        }

                        // For a later page, loadNativeAd gets the list size, which meets its stop
                        // check at once, so no new ads are requested and only ads still held are
                        // placed.
                        if (adapter != null && curPage>1){
                            adapter.notifyDataSetChanged();
                            loadNativeAd(Constant.mcategoriesArraylist.size());
                        } else {

                            // The first page starts the ad chain at count 5. With 20 wallpapers it
                            // requests ads at 5, 11 and 17, then stops at 23 and places up to
                            // three ads, since failed requests add none.
                            loadNativeAd(NUMBER_OF_ADS - 1);
                            adapter = new RecentWallpaperAdapter(CategoriesWiseWallPaper.this, Constant.mcategoriesArraylist);
                            recyclerView.setHasFixedSize(true);
                            layoutManager = new GridLayoutManager(CategoriesWiseWallPaper.this, 2);
                            // The lookup reads the shared list itself, so it must stay in step
                            // with what the adapter was last told.
                            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                @Override
                                public int getSpanSize(int position) {
                                    Object feedItem = Constant.mcategoriesArraylist.get(position);

                                    // native ads take the full row width
                                    if (feedItem instanceof NativeAppInstallAd) {
                                        return 2;
                                    } else if (feedItem instanceof NativeContentAd) {
                                        return 2;
                                    } else {
                                        return 1;
                                    }
                                }
                            });
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(adapter);
                            adapter.setCustomEventListener(new RecentWallpaperAdapter.OnCustomEventListener() {
                                @Override
                                public void onEvent() {
                                    // Each adapter event asks for the page after the last one
                                    // requested.
                                    loadCount++;
                                    getCategoryByWallpaper(cat_Id , loadCount);
                                }
                            });

                        }
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onFailure(Call<RMainPojo> call, Throwable t) {
                // A failure logs and hides the progress bar and refresh spinner.
                Log.e("",t.toString());
                mSwipeRefreshLayout.setRefreshing(false);
                smoothProgressBar.setVisibility(View.GONE);
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow acts as the back button.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Places the held ads into the list at NUMBER_OF_ADS, 13, 20 and so on, telling the grid of
     * each. Each insert shifts later items, so every ad is followed by six wallpapers. For
     * example, 20 wallpapers and 3 ads put ads at 6, 13 and 20. Placed ads are no longer held.
     */
    private void insertAdsInMenuItems() {
        if (mNativeAds.size() <= 0) {
            return;
        }

        for (NativeAd ad: mNativeAds) {

                // When the next position is at or past the list's end, the held ads that are left
                // are dropped rather than kept for a later page.
                if(NUMBER_OF_ADS >= Constant.mcategoriesArraylist.size()) { mNativeAds.clear(); return; }
                // insert a native ad every seven positions
                    Constant.mcategoriesArraylist.add( NUMBER_OF_ADS,ad);
                if (adapter != null) {
                    // The grid is told of each single insert at the exact index, so rows after it
                    // shift without a full reload.
                    adapter.notifyItemInserted(NUMBER_OF_ADS);
                }
                NUMBER_OF_ADS = NUMBER_OF_ADS + 7;
            }
        mNativeAds.clear();

    }

    /**
     * Requests one native ad per step and recurses from every listener with adLoadCount raised by
     * NUMBER_OF_ADS, whether the ad loaded or failed. Once adLoadCount reaches the list size, the
     * held ads are placed. For example, 14 wallpapers give requests at counts 5 and 11, then at 17
     * placement puts ads at 6 and 13.
     */
    public void loadNativeAd(final int adLoadCount) {
        if (adLoadCount >= Constant.mcategoriesArraylist.size()) {
            insertAdsInMenuItems();
            return;
        }

        // Each loaded ad, install or content, is held and leads to the next request.
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_ads_unit_id));
        AdLoader adLoader = builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                mNativeAds.add(ad);
                loadNativeAd(adLoadCount + NUMBER_OF_ADS);

            }
        }).forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd ad) {
                mNativeAds.add(ad);
                loadNativeAd(adLoadCount + NUMBER_OF_ADS);

            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("NativeAdsActivity", "The previous native ad failed to load. Attempting to"
                    + " load another.");
                loadNativeAd(adLoadCount + NUMBER_OF_ADS);
            }
        }).build();
        // The native request flags one test device.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("018F8300A26F37D72927D3665952C9C3")
                .build();
        adLoader.loadAd(adRequest);
    }

}
