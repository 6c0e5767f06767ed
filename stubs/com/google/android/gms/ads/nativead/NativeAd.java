package com.google.android.gms.ads.nativead;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Plain stand-in for the Google Mobile Ads SDK's native ad: a headline to show, clicks passed on to
 * the loader's listener, and a destroy that is written to the Android log (tag Ads).
 */
public class NativeAd {

    private final AdListener adListener;

    public NativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    public String getHeadline() {
        // Fixed here, unlike a served ad's headline.
        return "Ad";
    }

    public void performClick() {
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }

    public void destroy() {
        Log.i("Ads", "NativeAd destroyed");
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
