/*
 * Shows a two-column grid of wallpapers fetched one page at a time from the server's recent
 * listing, with native ads mixed into the same list. onCreateView resets state and asks for page
 * 1. getRecent's reply adds wallpapers to the shared Constant lists; the first page also builds
 * the adapter and grid, and every successful reply sets the grid's span rule again. loadNativeAd
 * requests ads one by one, and insertAdsInMenuItems puts them into the list every seventh slot.
 * NUMBER_OF_ADS and mNativeAds hold that ad state between pages until a pull-to-refresh resets
 * everything.
 */
package com.sellarix.nt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.sellarix.nt.R;
import com.sellarix.nt.activity.ColorActivity;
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

public class RecentFragment extends Fragment {


    RecyclerView recyclerView;
    RecentWallpaperAdapter adapter;

    SwipeRefreshLayout mSwipeRefreshLayout;
    SmoothProgressBar smoothProgressBar;
    RelativeLayout rl_color, rl_wedgets;

    /**
     * Page number for the next request. It starts at 1 and goes back to 1 on refresh and
     * when the view is made again.
     */
    int loadCount = 1;
    /**
     * Page number from the last successful reply; only a value above 1 keeps the current adapter.
     */
    int curPage;
    private GridLayoutManager layoutManager;
    /**
     * List index for the next ad and the step between ad requests. It starts at 6 and adds 7 per
     * placed ad, giving ad positions 6, 13, 20 and so on.
     */
    public int NUMBER_OF_ADS = 6;
    /**
     * Loaded ads waiting to be placed; emptied by insertAdsInMenuItems.
     */
    public List<NativeAd> mNativeAds = new ArrayList<NativeAd>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recent_fragment, container, false);
        // mRecyclerViewItems is given to the adapter and mixes wallpapers with ads;
        // recentArraylist receives the wallpapers alone.
        Constant.recentArraylist = new ArrayList<>();
        Constant.mRecyclerViewItems = new ArrayList<>();
        // A view made again, as when its tab comes back into reach, starts again at page 1, its
        // ads placed from the top.
        loadCount = 1;
        mNativeAds.clear();
        NUMBER_OF_ADS = 6;
        findViewById(view);
        getRecent(1);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The existing list objects are emptied, not replaced.
                Constant.recentArraylist.clear();
                Constant.mRecyclerViewItems.clear();
                mNativeAds.clear();
                // The grid is told at once, so a scroll before the reply reads no stale rows.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                loadCount = 1;
                NUMBER_OF_ADS = 6;
                getRecent(loadCount);
            }
        });

        rl_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent colorIntent = new Intent(getActivity(), ColorActivity.class);
                startActivity(colorIntent);
            }
        });

        rl_wedgets.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent setWallpaperIntent = new Intent(Intent.ACTION_SET_WALLPAPER);
                startActivity(Intent.createChooser(setWallpaperIntent, "Select Wallpaper"));

            }
        });
        return view;
    }

    private void findViewById(View view) {
        recyclerView = view.findViewById(R.id.recent_recyclerview);
        mSwipeRefreshLayout = view.findViewById(R.id.activity_main_swipe_refresh_layout);
        smoothProgressBar = view.findViewById(R.id.lineProgress);
        rl_color = view.findViewById(R.id.rl_color);
        rl_wedgets = view.findViewById(R.id.rl_wedgets);

    }

    //Get one page of images by recent
    private void getRecent(int loadCount) {
        // The service proxy is built again on every page request.
        final ApiInterface apiService = ApiClient.getClientPost().create(ApiInterface.class);
        final Call<RMainPojo> recentListCall = apiService.getImageRecent(loadCount);
        smoothProgressBar.setVisibility(View.VISIBLE);
        recentListCall.enqueue(new Callback<RMainPojo>() {
            @Override
            public void onResponse(Call<RMainPojo> call, Response<RMainPojo> response) {
                // Both indicators are hidden as soon as any reply arrives, before its status is
                // checked.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                smoothProgressBar.setVisibility(View.GONE);
                try {
                    // Anything but status 1 changes nothing; a null body throws and is swallowed
                    // by the catch below.
                    if (response.body().getStatus() == 1) {
                        RData recentItem;

                        // The page number is taken from the server reply, not from loadCount.
                        curPage = response.body().getCurPage();
                        List<RData> data = response.body().getData();
                        for (int i = 0; i < data.size(); i++) {
                            String image = data.get(i).getImage();

                            int download = data.get(i).getDownload();
                            int view = data.get(i).getView();
                            int id = data.get(i).getId();
                            String title = data.get(i).getTitle();
                            // One new RData per item goes into both lists, so they hold the same
                            // objects.
                            recentItem = new RData(id, view, download, image, title);
                            Constant.mRecyclerViewItems.add(recentItem);
                            Constant.recentArraylist.add(recentItem);
                        }


                        // After page 1 the adapter is only told of the change, and the ad chain
                        // starts at the current size, which places held ads without new requests.
                        // Page 1, first load or refresh, gets a fresh adapter and layout manager.
                        if (adapter != null && curPage > 1) {
                            adapter.notifyDataSetChanged();
                            loadNativeAd(Constant.mRecyclerViewItems.size());
                        } else {
                            // Index 5 sits just before the first ad slot. For 20 wallpapers,
                            // requests go out at 5, 11 and 17, then 23 ends the chain, and up to
                            // three ads go to 6, 13 and 20.
                            loadNativeAd(NUMBER_OF_ADS - 1);
                            adapter = new RecentWallpaperAdapter(getActivity(), Constant.mRecyclerViewItems);
                            layoutManager = new GridLayoutManager(getActivity(), 2);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setAdapter(adapter);
                            adapter.setCustomEventListener(new RecentWallpaperAdapter.OnCustomEventListener() {
                                @Override
                                public void onEvent() {
                                    // Each adapter event moves to the next page number and fetches
                                    // it.
                                    RecentFragment.this.loadCount++;
                                    getRecent(RecentFragment.this.loadCount);
                                }
                            });
                        }

                        // Set after both branches, so every successful reply installs this rule
                        // again on the current layout manager: ads fill a whole row of two
                        // columns, wallpapers fill one.
                        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                Object recyclerViewItem = Constant.mRecyclerViewItems.get(position);
                                if (recyclerViewItem instanceof NativeAppInstallAd) {
                                    return 2;
                                } else if (recyclerViewItem instanceof NativeContentAd) {
                                    return 2;
                                } else {
                                    return 1;
                                }
                            }
                        });
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<RMainPojo> call, Throwable e) {
                Log.e("", e.toString());
                // A failed request also hides the refresh spinner and the progress bar.
                mSwipeRefreshLayout.setRefreshing(false);
                smoothProgressBar.setVisibility(View.GONE);
            }
        });
    }

    private void insertAdsInMenuItems() {
        // Nothing is held, so nothing is placed.
        if (mNativeAds.size() <= 0) {
            return;
        }

        for (NativeAd ad : mNativeAds) {
            // A slot at or beyond the end is left unfilled and the rest of the held ads are
            // discarded. For example, 12 wallpapers yield ads requested at 5 and 11; slot 6 takes
            // the first, the size becomes 13, and slot 13 is not below it, so the second is
            // dropped.
            if (NUMBER_OF_ADS >= Constant.mRecyclerViewItems.size()) {
                mNativeAds.clear();
                return;
            }
            // Inserting shifts the following items by one, so adding 7 leaves six wallpapers
            // between ads.
            Constant.mRecyclerViewItems.add(NUMBER_OF_ADS, ad);
            if (adapter != null) {
                adapter.notifyItemInserted(NUMBER_OF_ADS);
            }
            // The slot survives into later pages, so their ads are placed after this page's last
            // ad.
            NUMBER_OF_ADS = NUMBER_OF_ADS + 7;
        }
        // Placed ads are no longer held, so a later page does not place them again.
        mNativeAds.clear();
    }

    /**
     * Requests one ad at a time. Whether the ad loads or fails, it calls itself again with
     * adLoadCount + NUMBER_OF_ADS, so the chain ends by inserting, unless the fragment has left
     * its activity.
     */
    public void loadNativeAd(final int adLoadCount) {
        // A fragment no longer in its activity has no context to load ads with.
        if (!isAdded()) {
            return;
        }
        // When the index reaches the size, loading ends and the held ads are placed together.
        if (adLoadCount >= Constant.mRecyclerViewItems.size()) {
            insertAdsInMenuItems();
            return;
        } else {
            // Ads come from the unit id in the string resources, as install or content ads.
            AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getString(R.string.native_ads_unit_id));
            AdLoader adLoader = builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                    mNativeAds.add(ad);
                    // Either ad kind is kept and the next request goes NUMBER_OF_ADS further on.
                    loadNativeAd(adLoadCount + NUMBER_OF_ADS);
                }
            }).forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd contentAd) {
                    mNativeAds.add(contentAd);
                    loadNativeAd(adLoadCount + NUMBER_OF_ADS);
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.e("NativeAdsActivity", "The previous native ad failed to load. Attempting to"
                            + " load another.");
                    // After a failure the chain still advances, losing that slot's ad but carrying
                    // on.
                    loadNativeAd(adLoadCount + NUMBER_OF_ADS);
                }
            }).build();
            // This request also registers a test device id, which RandomFragment's request does
            // not.
            adLoader.loadAd(new AdRequest.Builder().addTestDevice("TEST_DEVICE_ID_PLACEHOLDER").build());
        }
    }

}
