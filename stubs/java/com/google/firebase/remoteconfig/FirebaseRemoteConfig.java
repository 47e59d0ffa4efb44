// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config is not served):
// it fetches nothing, a flag reads as its default (set through setDefaultsAsync(Map)) or else as unset
// (false), and a fetch completes with "not updated".
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    private volatile java.util.Map<String, Object> defaults = java.util.Collections.emptyMap();

    public boolean getBoolean(String key) {
        Object value = defaults.get(key);
        return value != null && Boolean.parseBoolean(value.toString());
    }

    public Task<Void> setDefaultsAsync(java.util.Map<String, Object> defaults) {
        this.defaults = new java.util.HashMap<>(defaults);
        return Tasks.forResult(null);
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }
}
