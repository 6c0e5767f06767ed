package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config, whose servers can't be reached here. The replacement server
 * is {@link #published}, which only a test's or a run's own call fills. Activated values and the
 * time of the last fetch are kept in the app's shared preferences, as the real library keeps them
 * on the device, so they last from one launch to the next.
 */
public final class FirebaseRemoteConfig {

    /** The values the replacement server publishes. */
    public static final Map<String, Object> published = new HashMap<>();

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private static final String LAST_FETCH = "remote_config.last_fetch";

    private final Map<String, Object> defaults = new HashMap<>();
    private long minimumFetchIntervalInSeconds = 43200;

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        minimumFetchIntervalInSeconds = settings.minimumFetchIntervalInSeconds;
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
        defaults.clear();
        defaults.putAll(defaultsMap);
        return Tasks.forResult(null);
    }

    /**
     * Completes on a later turn of the main looper. Within the minimum fetch interval of the last
     * fetch (on the elapsed-time clock, which Robolectric runs) it activates nothing and gives false;
     * otherwise the published values replace the active ones and it gives true.
     */
    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> result = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            SharedPreferences prefs = prefs();
            long now = SystemClock.elapsedRealtime();
            if (prefs.contains(LAST_FETCH)
                    && now - prefs.getLong(LAST_FETCH, 0) < minimumFetchIntervalInSeconds * 1000) {
                result.setResult(false);
                return;
            }
            SharedPreferences.Editor editor = prefs.edit().clear().putLong(LAST_FETCH, now);
            for (Map.Entry<String, Object> value : published.entrySet()) {
                editor.putString(value.getKey(), String.valueOf(value.getValue()));
            }
            editor.commit();
            result.setResult(true);
        });
        return result.getTask();
    }

    /** The active value, else the default, else 0. */
    public long getLong(String key) {
        String active = prefs().getString(key, null);
        if (active != null) {
            return Long.parseLong(active);
        }
        Object value = defaults.get(key);
        return value == null ? 0 : Long.parseLong(String.valueOf(value));
    }

    private static SharedPreferences prefs() {
        return ActivityThread.currentApplication().getSharedPreferences("remote_config", 0);
    }
}
