/*
 * Keeps navigation settings in a process-wide singleton backed by the private "navigation_prefs"
 * preferences file. The constructor loads each cached setting once with its default. Getters
 * mostly return those cached fields, and each setter updates its field and writes the key through
 * apply() only when the value differs. The VIBRATE and LIBRA_LOG keys have no cached field and are
 * read from the file on every call. PrefKey maps each setting to its stored key name, and
 * RerouteTime converts between the stored seconds integer and a constant that carries a label
 * resource.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import biz.sysazo.fleet.R;

public class NavigationPrefs {
    private static NavigationPrefs instance;
    private static final Object lock = new Object();

    /**
     * Opened once from the application context, and every setter and resetAll write through this
     * same instance, so the cached fields and the file stay in step as long as only this class
     * writes these keys.
     */
    private SharedPreferences prefs;

    private boolean autoReroute;
    private boolean crossingAutoZoomable;
    private boolean destinationNavigator;
    private boolean noServiceModeChange;
    private boolean parkingAutoSearch;
    private boolean realTimeReroute;
    private RerouteTime rerouteTime;
    private boolean demoMode;


    private NavigationPrefs(Context context) {
        prefs = context.getSharedPreferences("navigation_prefs", Context.MODE_PRIVATE);
        autoReroute = prefs.getBoolean(PrefKey.getKey(PrefKey.AUTO_REROUTE), true);
        realTimeReroute = prefs.getBoolean(PrefKey.getKey(PrefKey.REAL_TIME_REROUTE), true);
        // A stored integer that matches none of the six RerouteTime seconds values makes
        // fromSeconds return null, so rerouteTime can be null here; with nothing stored, the
        // default 0 maps to NONE.
        rerouteTime = RerouteTime.fromSeconds(
                prefs.getInt(PrefKey.getKey(PrefKey.REAL_TIME_REROUTE_TIME), RerouteTime.NONE.getSeconds()));
        noServiceModeChange = prefs.getBoolean(PrefKey.getKey(PrefKey.NO_SERVICE_MODE_CHANGE), true);
        destinationNavigator = prefs.getBoolean(PrefKey.getKey(PrefKey.DESTINATION_NAVIGATOR), true);
        crossingAutoZoomable = prefs.getBoolean(PrefKey.getKey(PrefKey.CROSSING_AUTO_ZOOMABLE), false);
        parkingAutoSearch = prefs.getBoolean(PrefKey.getKey(PrefKey.PARKING_AUTO_SEARCH), true);
        demoMode = prefs.getBoolean(PrefKey.getKey(PrefKey.DEMO_MODE), false);
    }

    /**
     * Maps each setting to the key string used in the preferences file; VIBRATE and LIBRA_LOG are
     * the two keys that getters read directly instead of caching.
     */
    private enum PrefKey {
        AUTO_REROUTE("AUTO_REROUTE_KEY"),
        REAL_TIME_REROUTE("REAL_TIME_REROUTE_KEY"),
        REAL_TIME_REROUTE_TIME("REAL_TIME_REROUTE_TIME_KEY"),
        NO_SERVICE_MODE_CHANGE("NO_SERVICE_MODE_CHANGE_KEY"),
        VIBRATE("VIBRATE_KEY"),
        DESTINATION_NAVIGATOR("DESTINATION_NAVIGATOR_KEY"),
        CROSSING_AUTO_ZOOMABLE("CROSSING_AUTO_ZOOMABLE_KEY"),
        PARKING_AUTO_SEARCH("PARKING_AUTO_SEARCH_KEY"),
        DEMO_MODE("DEMO_MODE_KEY"),
        LIBRA_LOG("LIBRA_LOG_KEY");

        private final String keyName;

        PrefKey(final String keyName) {
            this.keyName = keyName;
        }

        /**
         * Static entry point the outer class uses for every lookup; it returns the name given to
         * the constant's constructor, e.g. AUTO_REROUTE gives AUTO_REROUTE_KEY.
         */
        static String getKey(PrefKey prefKey) {
            return prefKey.keyString();
        }

        private String keyString() {
            return keyName;
        }
    }

    /**
     * Builds the instance on the first call that has a non-null context, using its application
     * context; later calls ignore their argument and return the same object. A null context before
     * any instance exists returns null and leaves the slot empty, so a later call with a context
     * still creates it.
     */
    public static NavigationPrefs getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = context == null ? null : new NavigationPrefs(context.getApplicationContext());
            }
            return instance;
        }
    }

    /**
     * Restores the same defaults the constructor uses and clears the whole file, which also
     * removes the VIBRATE and LIBRA_LOG keys so their getters fall back to true and false.
     */
    public void resetAll() {
        autoReroute = true;
        realTimeReroute = true;
        rerouteTime = RerouteTime.NONE;
        noServiceModeChange = true;
        destinationNavigator = true;
        crossingAutoZoomable = false;
        parkingAutoSearch = true;
        demoMode = false;
        this.prefs.edit().clear().apply();
    }

    public RerouteTime getRerouteTime() {
        return rerouteTime;
    }

    public boolean getAutoReroute() {
        return autoReroute;
    }

    public boolean getCrossingAutoZoomable() {
        return crossingAutoZoomable;
    }

    public boolean getDemoMode() {
        return demoMode;
    }

    public boolean getDestinationNavigator() {
        return destinationNavigator;
    }

    /**
     * Read from the file on each call with default false, since no field caches this value.
     */
    public boolean getLibraLog() {
        return prefs.getBoolean(PrefKey.getKey(PrefKey.LIBRA_LOG), false);
    }

    public boolean getNoServiceModeChange() {
        return noServiceModeChange;
    }

    public boolean getParkingAutoSearch() {
        return parkingAutoSearch;
    }

    /**
     * Returns the same field as getNoServiceModeChange, so both reflect one stored key.
     */
    public boolean isAutoTbtEnabled() {
        return noServiceModeChange;
    }

    /**
     * Backed by the same field as getDestinationNavigator.
     */
    public boolean isShowCurrentSpot() {
        return destinationNavigator;
    }

    public boolean getRealTimeReroute() {
        return realTimeReroute;
    }

    public boolean getVibrate() {
        return prefs.getBoolean(PrefKey.getKey(PrefKey.VIBRATE), true);
    }

    /**
     * This and the setters below skip both the field update and the write when the value is
     * unchanged; apply() updates the in-memory store at once and writes to disk asynchronously.
     */
    public void setAutoReroute(boolean autoReroute) {
        if (this.autoReroute == autoReroute) {
            return;
        }
        this.autoReroute = autoReroute;
        this.prefs.edit().putBoolean(PrefKey.getKey(PrefKey.AUTO_REROUTE), autoReroute).apply();
    }

    public void setCrossingAutoZoomable(boolean enabled) {
        if (this.crossingAutoZoomable == enabled) {
            return;
        }
        this.crossingAutoZoomable = enabled;
        this.prefs.edit().putBoolean(PrefKey.getKey(PrefKey.CROSSING_AUTO_ZOOMABLE), enabled).apply();
    }

    public void setDemoMode(boolean enabled) {
        if (this.demoMode == enabled) {
            return;
        }
        this.demoMode = enabled;
        this.prefs.edit().putBoolean(PrefKey.getKey(PrefKey.DEMO_MODE), enabled).apply();
    }

    public void setDestinationNavigator(boolean enabled) {
        if (this.destinationNavigator == enabled) {
            return;
        }
        this.destinationNavigator = enabled;
        this.prefs.edit().putBoolean(PrefKey.getKey(PrefKey.DESTINATION_NAVIGATOR), enabled).apply();
    }

    /**
     * Compares against the stored value instead of a field, then writes only on a change.
     */
    public void setLibraLog(boolean value) {
        if (getLibraLog() == value) {
            return;
        }
        this.prefs.edit().putBoolean(PrefKey.getKey(PrefKey.LIBRA_LOG), value).apply();
    }

    public void setNoServiceModeChange(boolean enabled) {
        if (this.noServiceModeChange == enabled) {
            return;
        }
        this.noServiceModeChange = enabled;
        this.prefs.edit().putBoolean(PrefKey.getKey(PrefKey.NO_SERVICE_MODE_CHANGE), enabled).apply();
    }

    public void setParkingAutoSearch(boolean enabled) {
        if (this.parkingAutoSearch == enabled) {
            return;
        }
        this.parkingAutoSearch = enabled;
        this.prefs.edit().putBoolean(PrefKey.getKey(PrefKey.PARKING_AUTO_SEARCH), enabled).apply();
    }

    public void setRealTimeReroute(boolean realTimeReroute) {
        if (this.realTimeReroute == realTimeReroute) {
            return;
        }
        this.realTimeReroute = realTimeReroute;
        this.prefs.edit().putBoolean(PrefKey.getKey(PrefKey.REAL_TIME_REROUTE), realTimeReroute).apply();
    }

    /**
     * The value is persisted as its seconds count, e.g. EARLY_10MIN stores 600; a null argument
     * reaches getSeconds and throws NullPointerException unless the current value is also null.
     */
    public void setRerouteTime(RerouteTime rerouteTime) {
        if (this.rerouteTime == rerouteTime) {
            return;
        }
        this.rerouteTime = rerouteTime;
        this.prefs.edit().putInt(PrefKey.getKey(PrefKey.REAL_TIME_REROUTE_TIME), rerouteTime.getSeconds()).apply();
    }

    public void setVibrate(boolean value) {
        if (getVibrate() == value) {
            return;
        }
        this.prefs.edit().putBoolean(PrefKey.getKey(PrefKey.VIBRATE), value).apply();
    }

    /**
     * Pairs each choice with its seconds count and a string resource for its label; only the
     * seconds count is stored in the preferences file.
     */
    public enum RerouteTime {
        NONE(0, R.string.realtime_reroute_setting_time_none),
        EARLY_3MIN(180, R.string.realtime_reroute_setting_time_early_3min),
        EARLY_5MIN(300, R.string.realtime_reroute_setting_time_early_5min),
        EARLY_10MIN(600, R.string.realtime_reroute_setting_time_early_10min),
        EARLY_20MIN(1200, R.string.realtime_reroute_setting_time_early_20min),
        EARLY_30MIN(1800, R.string.realtime_reroute_setting_time_early_30min);

        private int labelResId;
        private int seconds;

        RerouteTime(int seconds, int labelResId) {
            this.seconds = seconds;
            this.labelResId = labelResId;
        }

        public int getLabelResId() {
            return labelResId;
        }

        public int getSeconds() {
            return seconds;
        }

        /**
         * Scans the constants in declaration order and returns the first one with equal seconds:
         * 300 gives EARLY_5MIN, while 240 matches nothing and yields null.
         */
        public static RerouteTime fromSeconds(int seconds) {
            for (RerouteTime time : RerouteTime.values()) {
                if (seconds == time.getSeconds()) {
                    return time;
                }
            }
            return null;
        }
    }
}
