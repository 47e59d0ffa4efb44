/*
 * Holds a single instance that fetches Firebase Remote Config and answers boolean feature flags.
 * The enum constant names are used verbatim as config keys, so renaming a constant changes which
 * parameter is read. fetchConfig sets a zero minimum fetch interval, registers defaults from an
 * XML resource, then fetches and activates; before activation isFeatureEnabled sees the defaults,
 * or false for keys with no value.
 */
package app.util2;

import android.util.Log;

import biz.sysazo.fleet.R;

import app.config.FetchSettings;

public final class RemoteConfigHelper {

    public static final RemoteConfigHelper INSTANCE = new RemoteConfigHelper();
    private static final String TAG = RemoteConfigHelper.class.getSimpleName();

    public enum RemoteConfigKey {
        USE_POSITIONING_LOG,
        USE_STREET_VIEW,
    }

    private RemoteConfigHelper() {
    }

    public boolean isFeatureEnabled(RemoteConfigKey key) {
        final com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        return remoteConfig.getBoolean(key.name());
    }

    /**
     * Remote Config を初期化して、値を取得する.
     */
    public void fetchConfig() {
        com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings settings = new com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0L)
                .build();

        com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        remoteConfig.setConfigSettingsAsync(settings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        //Fetch します
        remoteConfig.fetchAndActivate().addOnCompleteListener(task -> onFetchComplete(task))
                .addOnFailureListener(e -> onFetchFailure(e));
    }

    private final void onFetchComplete(com.google.android.gms.tasks.Task task) {
        if (task.isSuccessful()) {
            Boolean updated = (Boolean) task.getResult();
            // The result is true when this call activated fetched values and false when they were
            // already active.
            Log.d(TAG, "Config params updated: " + updated);
            Log.d(TAG, "onComplete: fetch success");
        } else {
            Log.d(TAG, "onComplete: Fetch Failed");
        }
    }

    /**
     * Runs on failure alongside onFetchComplete's failed branch, so one failure is logged twice.
     */
    private final void onFetchFailure(Exception e) {
        Log.w(TAG, e);
    }
}
