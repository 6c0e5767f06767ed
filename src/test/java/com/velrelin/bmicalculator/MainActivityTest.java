/*
 * Checks how MainActivity picks its screen from the Remote Config value activityNumberId, and how
 * it asks before closing when shown again. Values go into the stub's published map, and the tests
 * expect a fetched value to decide only the launch after the one that fetched it.
 */
package com.velrelin.bmicalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void publishedScreenOpensOnTheLaunchAfterItsFetch() throws Exception {
        FirebaseRemoteConfig.published.put("activityNumberId", 2);
        // The first launch opens NormalActivity although 2 is published. The value fetched then
        // sends the second launch to BanerActivity.
        assertEquals(NormalActivity.class, Screens.next(Screens.launch().get()).get().getClass());
        assertEquals(BanerActivity.class, Screens.next(Screens.launch().get()).get().getClass());
    }

    @Test
    public void valueOutsideOneToThreeStaysOnMain() throws Exception {
        FirebaseRemoteConfig.published.put("activityNumberId", 7);
        // This launch fetches 7. The next one finds it outside 1 to 3, starts nothing and stays
        // open.
        Screens.next(Screens.launch().get());
        MainActivity main = Screens.launch().get();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void exitDialogYesFinishesAndNoReopensTheLastScreen() throws Exception {
        FirebaseRemoteConfig.published.put("activityNumberId", 2);
        ActivityController<MainActivity> main = Screens.launch();
        // The first screen (NormalActivity) goes through its whole lifecycle down to destroy,
        // leaving main to come back to.
        Screens.next(main.get()).setup().pause().stop().destroy();

        AlertDialog dialog = comeBack(main);
        assertEquals("Do you want to close this application ?", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertEquals("Continue BMI Calculator", ShadowToast.getTextOfLatestToast());
        // The screen last shown, not the value Remote Config now holds.
        assertEquals(NormalActivity.class, Screens.next(main.get()).get().getClass());

        comeBack(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals("Exit BMI Calculator", ShadowToast.getTextOfLatestToast());
        assertTrue(main.get().isFinishing());
    }

    private static AlertDialog comeBack(ActivityController<MainActivity> main) {
        // Takes main into the background and back, as when the screen above it closes. The idle
        // lets the dialog it raises on return appear.
        main.pause().stop().restart().start().resume();
        Screens.idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }
}
