/*
 * Carries one recorded position with its time, accuracy margin and two headings, and converts it
 * to and from a table row. toContentValues turns a value into a row, and LocationCursor.peek turns
 * the current cursor row back into a value. Both use the same column names, so the two lists must
 * change together. A value built with the empty constructor has no location and reports itself
 * invalid.
 */
package biz.sysazo.fleet.value;

import android.content.ContentValues;
import android.database.Cursor;

import com.sysazo.components.common.location.NTGeoLocation;

import app.cursor.ValueCursor;

/**
 * The latest position as LocationStore keeps it: one row of location_history_t (_lat, _lon,
 * _time, _acc, _dir, _org_dir). Direction is the heading used for routes; the last direction is
 * the heading the fix was recorded with.
 */
public class LocationInfoValue {

    private NTGeoLocation location;
    private long time;
    private float margin;
    /**
     * Both headings start at -1, the same fallback peek passes for _dir and _org_dir. An unset
     * heading therefore reads the same before storing and after loading.
     */
    private int direction = -1;
    private int lastDirection = -1;

    public LocationInfoValue() {
    }

    public LocationInfoValue(NTGeoLocation location, long time, float margin, int direction, int lastDirection) {
        this.location = location;
        this.time = time;
        this.margin = margin;
        this.direction = direction;
        this.lastDirection = lastDirection;
    }

    /**
     * getLocation, getGeoLocation and getPosition all return this same object. Likewise getTime
     * and getTimestamp, getDirection and getAngle, and getLastDirection and getLastAngle each
     * return one field.
     */
    public NTGeoLocation getLocation() {
        return location;
    }

    public NTGeoLocation getGeoLocation() {
        return location;
    }

    public NTGeoLocation getPosition() {
        return location;
    }

    public long getTime() {
        return time;
    }

    public long getTimestamp() {
        return time;
    }

    public float getMargin() {
        return margin;
    }

    public int getDirection() {
        return direction;
    }

    public int getAngle() {
        return direction;
    }

    public int getLastDirection() {
        return lastDirection;
    }

    public int getLastAngle() {
        return lastDirection;
    }

    /** A value is stored only with a position that holds coordinates. */
    public boolean isValid() {
        // A null location is caught before existValue is asked.
        return location != null && location.existValue();
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // Every value carries _id 1, so every write names the same row id.
        values.put("_id", 1);
        // Reads the location without a null check. Call this only when isValid() holds, otherwise
        // it throws NullPointerException.
        values.put("_lat", location.getLatitude());
        values.put("_lon", location.getLongitude());
        values.put("_time", time);
        values.put("_acc", margin);
        values.put("_dir", direction);
        values.put("_org_dir", lastDirection);
        return values;
    }

    public static class LocationCursor extends ValueCursor<LocationInfoValue> {

        public LocationCursor(Cursor cursor) {
            super(cursor);
        }

        @Override
        public LocationInfoValue peek() {
            // _lat and _lon are read with no fallback, unlike _time, _dir and _org_dir below,
            // which pass defaults 0 and -1 to the ValueCursor helpers.
            double lat = getDouble(getColumnIndex("_lat"));
            double lon = getDouble(getColumnIndex("_lon"));
            return new LocationInfoValue(new NTGeoLocation(lat, lon), getLong("_time", 0L),
                    getFloat(getColumnIndex("_acc")), getInt("_dir", -1), getInt("_org_dir", -1));
        }
    }
}
