/*
 * Thin static helpers over the FirebaseAnalytics instance for the given context.
 */
package app.util2;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class AnalyticsLogger {
    public static void logEvent(Context context, String eventName) {
        FirebaseAnalytics.getInstance(context).logEvent(eventName, null);
    }

    /**
     * Sets a Firebase user property called name to value rather than logging an event, so the
     * latest call for each name wins.
     */
    public static void logEventWithValue(Context context, String name, String value) {
        FirebaseAnalytics.getInstance(context).setUserProperty(name, value);
    }
}
