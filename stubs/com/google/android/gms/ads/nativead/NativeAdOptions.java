package com.google.android.gms.ads.nativead;

/** Plain stand-in for the Google Mobile Ads SDK's native ad options. */
public final class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
