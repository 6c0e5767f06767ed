package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Plain stand-in for the Google Mobile Ads SDK's banner view: loadAd shows a placeholder with the
 * word "Ad" on a later turn of the main looper and tells the listener; a click on it tells the
 * listener too, until destroy.
 */
public class AdView extends TextView {

    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(view -> {
            if (adListener != null) {
                adListener.onAdClicked();
            }
        });
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /** Releases the banner: a load still pending shows nothing and tells no one. */
    public void destroy() {
        destroyed = true;
        adListener = null;
    }

    /**
     * Always loads here; the real banner can fail and call onAdFailedToLoad.
     */
    public void loadAd(AdRequest request) {
        post(() -> {
            if (destroyed) {
                return;
            }
            setBackgroundColor(Color.rgb(255, 224, 130));
            setText("Ad");
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }
}
