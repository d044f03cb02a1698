/*
 * Stand-in for the ad SDK (no registry serves it here): a plain replacement with no network that
 * answers every request at once with a blank test ad, so the app's own ad code runs. Only the
 * members the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** Loads at once; show() closes the blank ad at once, so the listener hears onAdClosed. */
public final class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
