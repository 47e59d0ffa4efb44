/*
 * Holds one preferred date or time window for a matter, with its display order, and moves it
 * between three forms. It is read from database rows by the nested cursor and written back by
 * toContentValues under the same underscore-prefixed column names. It also goes to and from
 * Android Parcels, and the @SerializedName fields map JSON keys. Both constructors are private, so
 * code outside the class gets instances from the cursor's peek, from CREATOR, or from reflection.
 */
package biz.sysazo.fleet.value;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.cursor.ValueCursor;

public class MatterPreferTimezoneValue implements Parcelable {

    /**
     * Maps each preference kind to its lowercase string code.
     */
    public enum MatterPreferType {
        DATE("date"),
        TIMEZONE("timezone");

        private String value;

        MatterPreferType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Matching is exact and case-sensitive. Any unmatched input falls back to DATE, null
         * included. For example, "timezone" gives TIMEZONE, while "TIMEZONE" or "" gives DATE.
         */
        public static MatterPreferType fromValue(String value) {

            for (MatterPreferType type : MatterPreferType.values()) {
                if (type.getValue().equals(value)) {
                    return type;
                }
            }

            return MatterPreferType.DATE;
        }
    }

    @com.google.gson.annotations.SerializedName("matterId")
    private long mMatterId;
    @com.google.gson.annotations.SerializedName("dispOrder")
    private int mDispOrder;
    @com.google.gson.annotations.SerializedName("startDate")
    private String mStartDate;
    @com.google.gson.annotations.SerializedName("startTime")
    private String mStartTime;
    @com.google.gson.annotations.SerializedName("endDate")
    private String mEndDate;
    @com.google.gson.annotations.SerializedName("endTime")
    private String mEndTime;

    private MatterPreferTimezoneValue() {
    }

    public static class MatterPreferTimezoneCursor extends ValueCursor<MatterPreferTimezoneValue> {
        public MatterPreferTimezoneCursor(Cursor cursor) {
            super(cursor);
        }

        /**
         * Creates a new value from the cursor's current row on each call, filling fields through
         * the static setters. The column keys match those written by toContentValues, so a row
         * stored from a value reads back into the same fields.
         */
        @Override
        public MatterPreferTimezoneValue peek() {
            MatterPreferTimezoneValue result = new MatterPreferTimezoneValue();
            setMatterId(result, getLong("_mid", 0L));
            setDispOrder(result, getInt("_disporder", 0));
            setStartDate(result, getString("_startdate", null));
            setStartTime(result, getString("_starttime", null));
            setEndDate(result, getString("_enddate", null));
            setEndTime(result, getString("_endtime", null));
            return result;
        }
    }

    /**
     * The read order must mirror writeToParcel exactly: one long, one int, then the start date,
     * start time, end date and end time strings. Reordering either side shifts every later field.
     */
    private MatterPreferTimezoneValue(Parcel in) {
        mMatterId = in.readLong();
        mDispOrder = in.readInt();
        mStartDate = in.readString();
        mStartTime = in.readString();
        mEndDate = in.readString();
        mEndTime = in.readString();
    }

    /**
     * Keys are the same column names that peek reads. Null date or time strings are stored as null
     * values under their keys.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("_mid", Long.valueOf(mMatterId));
        values.put("_disporder", mDispOrder);
        values.put("_startdate", mStartDate);
        values.put("_starttime", mStartTime);
        values.put("_enddate", mEndDate);
        values.put("_endtime", mEndTime);
        return values;
    }

    /**
     * These package-private static setters write directly into the target instance. peek uses them
     * to fill a value it has just created.
     */
    static void setDispOrder(MatterPreferTimezoneValue value, int dispOrder) {
        value.mDispOrder = dispOrder;
    }

    static void setStartTime(MatterPreferTimezoneValue value, String startTime) {
        value.mStartTime = startTime;
    }

    static void setEndTime(MatterPreferTimezoneValue value, String endTime) {
        value.mEndTime = endTime;
    }

    public int getDispOrder() {
        return mDispOrder;
    }

    public String getEndDate() {
        return mEndDate;
    }

    public static final Creator<MatterPreferTimezoneValue> CREATOR = new Creator<MatterPreferTimezoneValue>() {

        @Override
        public MatterPreferTimezoneValue createFromParcel(Parcel in) {
            return new MatterPreferTimezoneValue(in);
        }

        @Override
        public MatterPreferTimezoneValue[] newArray(int size) {
            return new MatterPreferTimezoneValue[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public long getMatterId() {
        return mMatterId;
    }

    public String getStartDate() {
        return mStartDate;
    }

    public String getStartTime() {
        return mStartTime;
    }

    static void setMatterId(MatterPreferTimezoneValue value, long matterId) {
        value.mMatterId = matterId;
    }

    /**
     * Same effect as the static setMatterId, but applied to this instance.
     */
    void setMatterId(long matterId) {
        mMatterId = matterId;
    }

    static void setStartDate(MatterPreferTimezoneValue value, String startDate) {
        value.mStartDate = startDate;
    }

    static void setEndDate(MatterPreferTimezoneValue value, String endDate) {
        value.mEndDate = endDate;
    }

    /**
     * Writes in the order the Parcel constructor reads. Any new field must be added at the same
     * position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mMatterId);
        dest.writeInt(getDispOrder());
        dest.writeString(getStartDate());
        dest.writeString(getStartTime());
        dest.writeString(getEndDate());
        dest.writeString(getEndTime());
    }
}
