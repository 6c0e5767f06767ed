package com.velrelin.bmicalculator;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter that rejects any edit whose result would not be an integer within the given bounds,
 * in either order.
 */
public class MinMaxFilter implements InputFilter {
    private  int mIntMin ;
    private  int mIntMax ;

    public MinMaxFilter(int minValue , int maxValue) {
        this.mIntMin = minValue ;
        this.mIntMax = maxValue ;
    }

    public MinMaxFilter(String minValue , String maxValue) {
        this.mIntMin = Integer.parseInt(minValue);
        this.mIntMax = Integer.parseInt(maxValue) ;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        try {
            // Appends the typed text to the old text, ignoring where the cursor is; a failed
            // parse, such as from a deletion, leaves the text unchanged.
            int input = Integer.parseInt(dest.toString() + source.toString());
            if (isInRange(mIntMin, mIntMax, input))
                return null ;
        } catch (NumberFormatException nfe) { }
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a ;
    }
}
