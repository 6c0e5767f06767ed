package com.velrelin.bmicalculator;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Host fix: Android skips the leading '@' of getIdentifier("@drawable/skala", null, package),
 * Robolectric's binary resource mode answers 0 for it. This drops the '@' before the lookup.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class ShadowAssetManagerIdentifier extends ShadowArscAssetManager14 {

    /**
     * Used only from API 34 up; a name without a leading '@' passes through unchanged.
     */
    @Implementation
    protected static int nativeGetResourceIdentifier(long ptr, String name, String defType, String defPackage) {
        // "@drawable/skala" is looked up as "drawable/skala".
        return ShadowArscAssetManager14.nativeGetResourceIdentifier(ptr,
                name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
    }
}
