package com.google.android.gms.ads;

/** Plain stand-in for the Google Mobile Ads SDK's ad request. */
public final class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
