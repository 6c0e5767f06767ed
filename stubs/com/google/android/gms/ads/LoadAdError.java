package com.google.android.gms.ads;

/** Plain stand-in for the Google Mobile Ads SDK's load error. */
public class LoadAdError {
}
