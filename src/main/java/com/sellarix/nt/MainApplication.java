/*
 * Sets up the app-wide process object. On start it builds one interstitial ad with a fixed
 * request, begins loading it, and then publishes itself through getInstance. Screens call adShow
 * to display the ad once it is ready, and closing the ad triggers a fresh load so another is
 * waiting. The three counter methods send a request for an item id through the shared post client
 * asynchronously and drop failures silently.
 */
package com.sellarix.nt;

import android.app.Application;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.sellarix.nt.pojo.RMainPojo;
import com.sellarix.nt.service.ApiClient;
import com.sellarix.nt.service.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainApplication extends Application {
    /**
     * Set only at the end of onCreate, so getInstance returns null until the application has been
     * created.
     */
    private static MainApplication instance;
    InterstitialAd interstitialAd;
    AdRequest adRequest;
    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        interstitialAd = new InterstitialAd(this);
        // Built once and reused for every reload triggered from loadAd.
        adRequest = new AdRequest.Builder().addTestDevice("018F8300A26F37D72927D3665952C9C3").build();
        interstitialAd.setAdUnitId(getString(R.string.interstial));
        loadAd();

        instance = this;
    }

    /**
     * Fire and forget: the reply's status is read but not used, and network failures are ignored
     * without notice to the user.
     */
    public void addViewCount(int id) {
        ApiInterface apiInterface = ApiClient.getClientPost().create(ApiInterface.class);
        Call<RMainPojo> call = apiInterface.viewed(id);
        call.enqueue(new Callback<RMainPojo>() {
            @Override
            public void onResponse(Call<RMainPojo> call, Response<RMainPojo> response) {
                // An error reply has no body.
                if (response.body() != null) {
                    response.body().getStatus();
                }
            }

            @Override
            public void onFailure(Call<RMainPojo> call, Throwable t) {

            }
        });
    }

    public void addImageReport(int id){
        ApiInterface apiInterface = ApiClient.getClientPost().create(ApiInterface.class);
        Call<RMainPojo> call = apiInterface.report(id);
        call.enqueue(new Callback<RMainPojo>() {
            @Override
            public void onResponse(Call<RMainPojo> call, Response<RMainPojo> response) {
                // A message is shown only when the server reports status 1; an error reply has no
                // body.
                if (response.body() != null && response.body().getStatus() == 1) {
                    // Uses the application context, so the toast shows whichever screen is active;
                    // string concatenation turns a null message into the text null.
                    Toast.makeText(MainApplication.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RMainPojo> call, Throwable t) {

            }
        });
    }
    public void addDownloadCount(int id) {
        ApiInterface apiInterface = ApiClient.getClientPost().create(ApiInterface.class);
        Call<RMainPojo> call = apiInterface.download(id);
        call.enqueue(new Callback<RMainPojo>() {
            @Override
            public void onResponse(Call<RMainPojo> call, Response<RMainPojo> response) {
                // An error reply has no body.
                if (response.body() != null) {
                    response.body().getStatus();
                }
            }

            @Override
            public void onFailure(Call<RMainPojo> call, Throwable t) {

            }
        });
    }

    public void loadAd() {
        interstitialAd.loadAd(adRequest);
        // Each call installs a new listener in place of the previous one, so a single close starts
        // exactly one reload.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Reloading right after close keeps an ad ready for the next adShow call.
                loadAd();
            }
        });
    }

    public void adShow() {
        // If no ad has finished loading, nothing happens and the user simply sees no ad.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
