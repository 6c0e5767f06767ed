package com.velrelin.bmicalculator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

/** Layout view that shows a native ad's headline and hands a tap on it to the ad. */
public class TemplateView extends TextView {

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setStyles(NativeTemplateStyle styles) {
        setBackgroundColor(styles.backgroundColor);
    }

    /**
     * Each call replaces the text and the click listener, so the last ad set is the one shown and
     * tapped.
     */
    public void setNativeAd(NativeAd ad) {
        setText(ad.getHeadline());
        setOnClickListener(view -> ad.performClick());
    }
}
