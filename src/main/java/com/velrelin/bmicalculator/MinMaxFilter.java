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
            // Tests the text the edit would leave: dest with dstart..dend replaced by the typed
            // text. A refused edit keeps none of the typed text, so a deletion always goes through.
            int input = Integer.parseInt(dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end) + dest.subSequence(dend, dest.length()));
            if (isInRange(mIntMin, mIntMax, input))
                return null ;
        } catch (NumberFormatException nfe) { }
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a ;
    }
}
