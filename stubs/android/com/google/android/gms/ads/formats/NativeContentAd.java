/*
 * Stand-in for the ad SDK (no registry serves it here): a plain replacement with no network that
 * answers every request at once with a blank test ad, so the app's own ad code runs. Only the
 * members the app calls.
 */
package com.google.android.gms.ads.formats;

public class NativeContentAd extends NativeAd {
    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
