/*
 * Shows popular wallpapers from the server in a two-column grid with native ads placed between
 * them, plus header rows that open a color screen or the system wallpaper chooser. getPopular
 * fetches a page and appends its rows to the shared Constant.mPRecyclerViewItems and
 * popularArraylist: page 1 builds the adapter and grid layout, and later pages only notify it.
 * loadNativeAd loads ads one at a time into mNativeAds until its position passes the list end, and
 * insertAdsInMenuItems then places them in the grid list. Pull-to-refresh clears every list and
 * starts again from page 1, with NUMBER_OF_ADS reset to 6.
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

public class PopularFragment extends Fragment {
    RecyclerView recyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecentWallpaperAdapter adapter;

    SmoothProgressBar smoothProgressBar;
    RelativeLayout rl_color,rl_wedgets;
    /**
     * Last page requested. It is raised before each load-more request, so the first such request
     * asks for page 2.
     */
    int loadCount=1;
    int curPage;
    //NativeAds
    public int NUMBER_OF_ADS = 6;

    // The native ads loaded by this fragment.
    public List<NativeAd> mNativeAds = new ArrayList<>();
    private GridLayoutManager layoutManager;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.recent_fragment, container,false);
        // New list objects detach any adapter left from an earlier view. The page-1 reply builds a
        // fresh adapter over these lists.
        Constant.mPRecyclerViewItems=new ArrayList<>();
        Constant.popularArraylist=new ArrayList<>();
        // A view made again, as when its tab comes back into reach, starts again at page 1, its
        // ads placed from the top.
        loadCount = 1;
        mNativeAds.clear();
        NUMBER_OF_ADS = 6;
        findViewById(view);
        getPopular(1);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Constant.mPRecyclerViewItems.clear();
                Constant.popularArraylist.clear();
                mNativeAds.clear();
                // The grid is told at once, so a scroll before the reply reads no stale rows.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                loadCount=1;
                NUMBER_OF_ADS = 6;
                // A page-1 reply takes the rebuild path below, so a new adapter, layout manager
                // and span lookup replace the old ones.
                getPopular(1);
            }
        });
        rl_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), ColorActivity.class);
                startActivity(intent);
            }
        });
        rl_wedgets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
                startActivity(Intent.createChooser(intent, "Select Wallpaper"));
            }
        });
        return view;
    }

    private void findViewById(View view) {
        recyclerView=view.findViewById(R.id.recent_recyclerview);
        mSwipeRefreshLayout=view.findViewById(R.id.activity_main_swipe_refresh_layout);
        smoothProgressBar=view.findViewById(R.id.lineProgress);
        rl_color=view.findViewById(R.id.rl_color);
        rl_wedgets=view.findViewById(R.id.rl_wedgets);
    }

    /**
     * pageIndex is sent as is. Callers pass 1 for a first load or a refresh, and loadCount for
     * later pages.
     */
    private void getPopular(int pageIndex) {

        Call<RMainPojo> getPopularWallpapers= ApiClient.getClientPost().create(ApiInterface.class).getImagePopular(pageIndex);
        smoothProgressBar.setVisibility(View.VISIBLE);
        getPopularWallpapers.enqueue(new Callback<RMainPojo>() {
            @Override
            public void onResponse(Call<RMainPojo> call, Response<RMainPojo> response) {
                // The refresh spinner and progress bar are cleared for any reply, before the
                // status is checked.
                if(mSwipeRefreshLayout.isRefreshing())
                {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                smoothProgressBar.setVisibility(View.GONE);
                try
                {
                    // Rows are added only when status is 1. An exception, such as one from a
                    // missing body, is caught below and dropped.
                    if (response.body().getStatus() == 1)
                    {
                        curPage = response.body().getCurPage();

                        List<RData> data = response.body().getData();

                        for (int i=0; i<data.size(); i++)
                        {
                            String image = data.get(i).getImage();
                            int download=data.get(i).getDownload();
                            int views=data.get(i).getView();
                            int id=data.get(i).getId();
                            String title=data.get(i).getTitle();


                            // Each row goes into both shared lists, but only mPRecyclerViewItems
                            // also receives ads, so popularArraylist holds wallpapers alone.
                            RData popularItem = new RData(id,views,download,image,title);
                            Constant.mPRecyclerViewItems.add(popularItem);
                            Constant.popularArraylist.add(popularItem);

                        }

                        // Example: page 2 adds 20 rows, the adapter is notified, and loadNativeAd
                        // receives the new list size. Because that count is not below the size, it
                        // places only ads already held and requests none.
                        if (adapter != null && curPage > 1)
                        {
                            adapter.notifyDataSetChanged();
                            loadNativeAd(Constant.mPRecyclerViewItems.size());
                        }
                        else
                        {

                            // First page: ad loading starts at NUMBER_OF_ADS-1, which is 5 after a
                            // reset, and a new adapter and two-column grid are bound to the shared
                            // list.
                            loadNativeAd(NUMBER_OF_ADS-1);
                            adapter= new RecentWallpaperAdapter(getActivity(), Constant.mPRecyclerViewItems);
                            layoutManager = new GridLayoutManager(getActivity(), 2);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(adapter);
                            recyclerView.setHasFixedSize(true);
                            adapter.setCustomEventListener(new RecentWallpaperAdapter.OnCustomEventListener() {
                                @Override
                                public void onEvent() {
                                    loadCount++;
                                    getPopular(loadCount);
                                }
                            });
                        }
                        // Set after every reply, and reads the shared list at call time. Ads take
                        // both columns and wallpapers take one. With ads at 6, 13 and 20, six
                        // wallpapers (three full rows) sit before each ad, so every ad starts its
                        // own row.
                        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int i) {
                                Object recyclerViewItem = Constant.mPRecyclerViewItems.get(i);
                                if (recyclerViewItem instanceof NativeAppInstallAd)
                                {
                                    return 2;
                                }
                                if (recyclerViewItem instanceof NativeContentAd)
                                {
                                    return 2;
                                }
                                return 1;
                            }
                        });


                    }
                }
                catch (Exception ex)
                {

                }
            }

            @Override
            public void onFailure(Call<RMainPojo> call, Throwable t) {
                Log.e("",t.toString());
                // A failed request also hides the refresh spinner and the progress bar.
                mSwipeRefreshLayout.setRefreshing(false);
                smoothProgressBar.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Inserts the loaded native ads into the list, starting at NUMBER_OF_ADS
     * and moving seven positions further for each ad.
     */
    private void insertAdsInMenuItems() {
        if (mNativeAds.size() <= 0) {
            return;
        }

        for (NativeAd ad : mNativeAds) {
            // Stops once the insert point reaches the list end, dropping any ads still held, so an
            // ad is never appended after the last wallpaper.
            if (NUMBER_OF_ADS>=Constant.mPRecyclerViewItems.size())
            {
                mNativeAds.clear();
                return;
            }
            // Example with 20 wallpapers and three held ads: inserts at 6 (size becomes 21), 13
            // (size 22) and 20 (size 23), leaving NUMBER_OF_ADS at 27 for the next page.
            Constant.mPRecyclerViewItems.add(NUMBER_OF_ADS, ad);
            if (adapter != null) {
                adapter.notifyItemInserted(NUMBER_OF_ADS);
            }
            NUMBER_OF_ADS = NUMBER_OF_ADS + 7;
        }
        // Placed ads are no longer held, so a later page does not place them again.
        mNativeAds.clear();
    }

    /**
     * Requests one ad per call. Each load or failure callback calls this again with adLoadCount
     * raised by NUMBER_OF_ADS, so ads are requested in a chain rather than all at once.
     */
    public void loadNativeAd(final int adLoadCount) {
        // A fragment no longer in its activity has no context to load ads with.
        if (!isAdded()) {
            return;
        }

        // Example with 20 rows and NUMBER_OF_ADS at 6: the calls at 5, 11 and 17 each load one ad,
        // and the call at 23 reaches the list end and inserts the three held ads.
        if (adLoadCount >= Constant.mPRecyclerViewItems.size()) {
            insertAdsInMenuItems();
            return;
        }

        AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getString(R.string.native_ads_unit_id));

        AdLoader adLoader = builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                mNativeAds.add(appInstallAd);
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
                Log.e("NativeAdsActivity", "The previous native ad failed to load. Attempting to" + " load another.");

                // A failed ad still moves the chain on by the same step, so the grid ends up with
                // one fewer ad and the remaining requests still run.
                loadNativeAd(adLoadCount + NUMBER_OF_ADS);

            }
        }).build();


        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);

    }
}
