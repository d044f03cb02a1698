/*
 * Sets up the five-tab launcher and fills the shared category list with native ads. onCreate
 * caches the theme colours in static fields, builds a pager whose positions map one-to-one onto
 * TITLES, and asks for the storage permission if it is not yet held. Ad loading is a chain:
 * loadNativeAd requests one ad, and each answer, success or failure, starts the next request a
 * step further on, so only one request is out at a time. When the step passes the list's size,
 * insertAdsInMenuItems splices the collected ads into Constant.mainRecyclerViewItems.
 */
package com.sellarix.nt.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.sellarix.nt.R;
import com.sellarix.nt.constant.Constant;
import com.sellarix.nt.fragment.CategoriesFragment;
import com.sellarix.nt.fragment.FavoriteFragment;
import com.sellarix.nt.fragment.PopularFragment;
import com.sellarix.nt.fragment.RandomFragment;
import com.sellarix.nt.fragment.RecentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: a tab for each of Recent, Popular, Random, Categories and Favourites. It also
 * places the native ads into the category list (Constant.mainRecyclerViewItems) for
 * CategoriesFragment.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Static, so other classes read them without a reference to this activity; they hold the
     * colours only once an onCreate has run.
     */
    public static int primaryColor;
    public static int accentColor;

    private static final String[] TITLES = {"Recent", "Popular", "Random", "Categories", "Favourites"};

    /**
     * The index where the next ad goes in the category list, and the step between ad requests,
     * as in the wallpaper fragments.
     */
    public int NUMBER_OF_ADS = 6;
    /**
     * Ads loaded but not yet placed in the category list; emptied after each insertion pass.
     */
    public List<NativeAd> mNativeAds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        primaryColor = ContextCompat.getColor(this, R.color.colorPrimary);
        accentColor = ContextCompat.getColor(this, R.color.colorAccent);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions must follow TITLES: 0 to 3 are named, and any other position, which
                // with five tabs is only 4, gets the favourites tab.
                switch (position) {
                    case 0:
                        return new RecentFragment();
                    case 1:
                        return new PopularFragment();
                    case 2:
                        return new RandomFragment();
                    case 3:
                        return new CategoriesFragment();
                    default:
                        return new FavoriteFragment();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Downloads are saved under Pictures/, which needs the storage permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous; onCreate does not wait for the user's answer before
            // finishing.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    private void insertAdsInMenuItems() {
        if (mNativeAds.size() <= 0) {
            return;
        }
        for (NativeAd ad : mNativeAds) {
            // Each ad goes at NUMBER_OF_ADS, which then grows by 7, the six items plus the ad just
            // added; for 20 categories and four ads, they land at 6, 13 and 20, and the fourth
            // would need 27 while the list holds 23, so the remaining ads are dropped.
            if (NUMBER_OF_ADS >= Constant.mainRecyclerViewItems.size()) {
                mNativeAds.clear();
                return;
            }
            Constant.mainRecyclerViewItems.add(NUMBER_OF_ADS, ad);
            NUMBER_OF_ADS = NUMBER_OF_ADS + 7;
        }
        // Placed ads are no longer held, so a later page does not place them again.
        mNativeAds.clear();
    }

    /**
     * Requests one ad at a time until adLoadCount reaches the list size, then inserts the ads
     * held.
     */
    public void loadNativeAd(final int adLoadCount) {
        // The list size is read on every call, so items added while the chain runs extend it; with
        // 20 items and a step of 6, requests go out at counts 0, 6, 12 and 18, and the call with
        // 24 inserts.
        if (adLoadCount >= Constant.mainRecyclerViewItems.size()) {
            insertAdsInMenuItems();
            return;
        }
        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.native_ads_unit_id))
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                        mNativeAds.add(ad);
                        // Starting the next request from the callback, not in a loop, keeps one
                        // request out at a time and keeps the ads in the order they arrived.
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
                        Log.e("MainActivity", "A native ad failed to load; trying the next.");
                        // A failure still advances the count, so a failing ad unit ends the chain
                        // after the same number of steps instead of retrying the same count.
                        loadNativeAd(adLoadCount + NUMBER_OF_ADS);
                    }
                }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
