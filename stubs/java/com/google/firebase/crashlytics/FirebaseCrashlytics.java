/*
 * Stand-in for Firebase Crashlytics (crash reports), a service that can't be had here: the served
 * library sends its reports and fetches its settings from an outside host. It keeps the custom keys
 * and the user id the app sets, in memory, and sends nothing.
 */
package com.google.firebase.crashlytics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Map<String, String> customKeys = new ConcurrentHashMap<>();
    private volatile String userId = "";

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCustomKey(String key, String value) {
        customKeys.put(key, value == null ? "" : value);
    }

    public void setUserId(String identifier) {
        userId = identifier == null ? "" : identifier;
    }
}
