/*
 * Checks the banner screen (2) and the native ad screen (3). Each test opens its screen through
 * Screens.open and runs the main looper so the ad loads posted there can land. Clicks are read
 * back as the analytics events that Screens.events collects from the log.
 */
package com.velrelin.bmicalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void bannerLoadsAndItsClickIsLogged() throws Exception {
        Activity baner = Screens.open(2).setup().get();
        // The banner's placeholder text and its listener call are only posted, so without this
        // idle the text would still be empty.
        Screens.idle();
        TextView ad = baner.findViewById(R.id.adView);
        assertEquals("Ad", ad.getText().toString());
        ad.performClick();
        assertTrue(Screens.events().contains("banerClicked id=mAdView"));
    }

    @Test
    public void nativeAdIsShownAndItsClickIsLogged() throws Exception {
        Activity nativ = Screens.open(3).setup().get();
        Screens.idle();
        TemplateView template = nativ.findViewById(R.id.my_template);
        assertEquals(View.VISIBLE, template.getVisibility());
        assertEquals("Ad", template.getText().toString());
        template.performClick();
        assertTrue(Screens.events().contains("nativClicked id=nativeAd"));
    }

    @Test
    public void nativeAdArrivingAfterTheScreenIsDestroyedIsDestroyed() throws Exception {
        // Only create runs, and destroy comes before the looper idles, so the native ad the loader
        // posts arrives on a destroyed screen. The single log line under tag Ads is the one
        // NativeAd.destroy writes, so it must run exactly once.
        ActivityController<? extends Activity> nativ = Screens.open(3).create();
        TemplateView template = nativ.get().findViewById(R.id.my_template);
        nativ.destroy();
        Screens.idle();
        assertEquals(View.GONE, template.getVisibility());
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
    }
}
