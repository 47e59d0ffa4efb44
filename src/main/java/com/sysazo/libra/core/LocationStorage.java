/*
 * Persists one location and one datum in a private SharedPreferences file. Each is written and
 * read on its own, so a datum can be present without a location, or the reverse.
 */
package com.sysazo.libra.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;

/**
 * The last known location and the datum it is in, kept in the app's preferences so they outlive
 * the process. Both are null until first set.
 */
class LocationStorage {

    private static final String PREFS_NAME = "libra_last_location";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_DATUM = "datum";

    private final SharedPreferences prefs;

    LocationStorage(Context context) {
        // The application context is used, so this storage does not keep a reference to the
        // context passed in.
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    NTGeoLocation getLocation() {
        // Both coordinates must be present. Without this check, the 0L defaults would be read back
        // as a location at latitude 0, longitude 0.
        if (!prefs.contains(KEY_LATITUDE) || !prefs.contains(KEY_LONGITUDE)) {
            return null;
        }
        // Doubles are kept as raw long bits, so each one reads back exactly as it was written.
        return new NTGeoLocation(Double.longBitsToDouble(prefs.getLong(KEY_LATITUDE, 0L)),
                Double.longBitsToDouble(prefs.getLong(KEY_LONGITUDE, 0L)));
    }

    void setLocation(NTGeoLocation location) {
        prefs.edit()
                .putLong(KEY_LATITUDE, Double.doubleToRawLongBits(location.getLatitude()))
                .putLong(KEY_LONGITUDE, Double.doubleToRawLongBits(location.getLongitude()))
                .apply();
    }

    NTDatum getDatum() {
        String name = prefs.getString(KEY_DATUM, null);
        // The name is turned back into a constant through valueOf, which matches the name()
        // written by setDatum.
        return name == null ? null : NTDatum.valueOf(name);
    }

    void setDatum(NTDatum datum) {
        // apply writes to disk in the background, but the in-memory preferences update at once, so
        // a later getDatum in this process already sees the new value.
        prefs.edit().putString(KEY_DATUM, datum.name()).apply();
    }
}
