package com.google.android.gms.ads;

/** Plain stand-in for the Google Mobile Ads SDK's ad listener: every callback does nothing. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
