// Stand-in for Firebase Remote Config's fetch handler (com.google.firebase:firebase-config is not
// served): only the default minimum fetch interval, 12 hours as in the library.
package com.google.firebase.remoteconfig.internal;

public class ConfigFetchHandler {
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 12 * 60 * 60;
}
