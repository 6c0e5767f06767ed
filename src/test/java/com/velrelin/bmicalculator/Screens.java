package com.velrelin.bmicalculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts the app as Android does: MainActivity first, then the screen that it opens. */
final class Screens {

    private Screens() {
    }

    /** A new process: nothing running yet and nothing published on the Remote Config replacement. */
    static void reset() {
        // Static fields can carry over between tests run in one sandbox, so they are set back
        // here.
        ZData.isAppInProgres = false;
        ZData.activityNumber = 0;
        FirebaseRemoteConfig.published.clear();
    }

    static ActivityController<MainActivity> launch() {
        // setup runs create through resume; idle then runs what was posted, such as the Remote
        // Config fetch.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return main;
    }

    /** The screen that the activity started last, not yet created. */
    static ActivityController<? extends Activity> next(Activity from) throws ClassNotFoundException {
        // Robolectric takes the intent off the queue, so a second call gives the next one. With
        // none left it gives null, and build then throws.
        return build(shadowOf(from).getNextStartedActivity());
    }

    /** The activity that the intent names, not yet created. */
    static ActivityController<? extends Activity> build(Intent intent) throws ClassNotFoundException {
        // The intent is passed along so its extras reach the new activity.
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /**
     * With activityNumberId published and the minimum fetch interval passed, the first launch
     * fetches it and the second opens its screen.
     */
    static ActivityController<? extends Activity> open(int activityNumberId) throws ClassNotFoundException {
        FirebaseRemoteConfig.published.put("activityNumberId", activityNumberId);
        // 12 hours is the stub's default interval of 43200 s, so the next fetch is not skipped as
        // too soon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(12));
        // The first launch fetches the number; only the second one reads it and opens the wanted
        // screen.
        next(launch().get());
        return next(launch().get());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the analytics replacement recorded. */
    static List<String> events() {
        List<String> events = new ArrayList<>();
        // Reads the tag the analytics stub writes each event to, as "name key=value".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            events.add(item.msg);
        }
        return events;
    }
}
