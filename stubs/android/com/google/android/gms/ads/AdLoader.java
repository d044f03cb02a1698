/*
 * Stand-in for the ad SDK (no registry serves it here): a plain replacement with no network that
 * answers every request at once with a blank test ad, so the app's own ad code runs. Only the
 * members the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

/** Hands a blank NativeContentAd to the content listener within loadAd. */
public final class AdLoader {
    private final NativeContentAd.OnContentAdLoadedListener contentListener;

    private AdLoader(Builder builder) {
        contentListener = builder.contentListener;
    }

    public void loadAd(AdRequest request) {
        contentListener.onContentAdLoaded(new NativeContentAd());
    }

    public static final class Builder {
        private NativeContentAd.OnContentAdLoadedListener contentListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
