package com.velrelin.bmicalculator;

import android.graphics.Color;

/** Look of the native ad template: its background colour. */
public class NativeTemplateStyle {

    final int backgroundColor;

    private NativeTemplateStyle(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public static class Builder {
        public NativeTemplateStyle build() {
            // Every style built has this one background, the colour the AdView stub also paints.
            return new NativeTemplateStyle(Color.rgb(255, 224, 130));
        }
    }
}
