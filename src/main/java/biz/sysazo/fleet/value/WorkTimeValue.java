/*
 * Holds a timed status setting: an on/off flag, start and end time strings, the worker status id
 * to switch to, and a set of weekday flags in the nested WorkDays. Gson annotations name the JSON
 * key each field maps to. The same data also moves as a Parcelable and as a single database row:
 * toContentValues writes that row and WorkTimeValueCursor rebuilds a value from it. Setters are
 * package-private, so code outside the package gets filled instances from JSON, a parcel or the
 * cursor.
 */
package biz.sysazo.fleet.value;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import app.cursor.ValueCursor;

public class WorkTimeValue implements Parcelable {

    /**
     * Rebuilds values through the parcel constructor, which must read fields in the order
     * writeToParcel writes them.
     */
    public static final Creator<WorkTimeValue> CREATOR = new Creator<WorkTimeValue>() {
        @Override
        public WorkTimeValue createFromParcel(Parcel parcel) {
            return new WorkTimeValue(parcel);
        }

        @Override
        public WorkTimeValue[] newArray(int size) {
            return new WorkTimeValue[size];
        }
    };

    /**
     * Mapped from the JSON key "validFlg"; it is stored in the _tflag column and sent in parcels
     * as a "true"/"false" string.
     */
    @com.google.gson.annotations.SerializedName("validFlg")
    private boolean mWorkerStatusTimerEnabled;
    /**
     * Times are kept as received strings with no format check, and the getters turn null into an
     * empty string.
     */
    @com.google.gson.annotations.SerializedName("startTime")
    private String mStartTime;
    @com.google.gson.annotations.SerializedName("endTime")
    private String mEndTime;
    @com.google.gson.annotations.SerializedName("workerStatusId")
    private String mStartWorkerStatusId;
    /**
     * May stay null when built by the no-arg or parcel constructor; toContentValues needs it
     * non-null, while the cursor always fills it.
     */
    @com.google.gson.annotations.SerializedName("days")
    private WorkDays mWorkDays;

    /**
     * Leaves every field at its default: false, null strings and a null WorkDays.
     */
    public WorkTimeValue() {
    }

    /**
     * Reads the flag, the three strings and the optional WorkDays in the order writeToParcel
     * writes them, so a change to one side needs the same change to the other.
     */
    public WorkTimeValue(Parcel parcel) {
        this.mWorkerStatusTimerEnabled = Boolean.parseBoolean(parcel.readString());
        this.mStartTime = parcel.readString();
        this.mEndTime = parcel.readString();
        this.mStartWorkerStatusId = parcel.readString();
        // The marker name is written only when WorkDays is non-null; otherwise a null string is
        // written in its place and mWorkDays stays null.
        if (TextUtils.equals(parcel.readString(), WorkDays.class.getSimpleName())) {
            this.mWorkDays = parcel.readParcelable(WorkDays.class.getClassLoader());
        }
    }

    /**
     * These package-private setters store values unchecked, and the cursor below fills a value
     * through them.
     */
    void setWorkerStatusTimerEnabled(boolean isTimer_enabled) {
        this.mWorkerStatusTimerEnabled = isTimer_enabled;
    }

    void setEndTime(String time) {
        this.mEndTime = time;
    }

    void setStartTime(String time) {
        this.mStartTime = time;
    }

    void setStartWorkerStatusId(String id) {
        this.mStartWorkerStatusId = id;
    }

    void setWorkDays(WorkDays workDays) {
        this.mWorkDays = workDays;
    }

    public boolean isWorkerStatusTimerEnabled() {
        return this.mWorkerStatusTimerEnabled;
    }

    /**
     * A null time comes back as an empty string, so a value passed through a parcel returns with
     * "" where it had null.
     */
    public String getStartTime() {
        return this.mStartTime == null ? "" : this.mStartTime;
    }

    public String getEndTime() {
        return this.mEndTime == null ? "" : this.mEndTime;
    }

    public String getStartWorkerStatusId() {
        return this.mStartWorkerStatusId == null ? "" : this.mStartWorkerStatusId;
    }

    public WorkDays getWorkDays() {
        return this.mWorkDays;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Always uses _id 1, so every save targets the same single row. WorkDays must be set, because
     * each day column calls getWorkDays() without a null check.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", Integer.valueOf(1));
        // Booleans go in as Boolean objects; the cursor reads these columns back as integers and
        // counts only 1 as true.
        values.put("_tflag", Boolean.valueOf(isWorkerStatusTimerEnabled()));
        values.put("_stime", getStartTime());
        values.put("_etime", getEndTime());
        values.put("_statusid", getStartWorkerStatusId());
        values.put("_sunday", Boolean.valueOf(getWorkDays().isSunday()));
        values.put("_monday", Boolean.valueOf(getWorkDays().isMonday()));
        values.put("_tuesday", Boolean.valueOf(getWorkDays().isTuesday()));
        values.put("_wednesday", Boolean.valueOf(getWorkDays().isWednesday()));
        values.put("_thursday", Boolean.valueOf(getWorkDays().isThursday()));
        values.put("_friday", Boolean.valueOf(getWorkDays().isFriday()));
        values.put("_saturday", Boolean.valueOf(getWorkDays().isSaturday()));
        return values;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Booleans travel as "true"/"false" strings, and the three strings are never null here
        // because the getters replace null with "".
        parcel.writeString(String.valueOf(isWorkerStatusTimerEnabled()));
        parcel.writeString(getStartTime());
        parcel.writeString(getEndTime());
        parcel.writeString(getStartWorkerStatusId());
        // The class's simple name goes first as a presence marker, or a null string when WorkDays
        // is absent, so the reader knows whether a WorkDays follows.
        if (getWorkDays() != null) {
            parcel.writeString(WorkDays.class.getSimpleName());
            parcel.writeParcelable(getWorkDays(), 0);
        } else {
            parcel.writeString(null);
        }
    }

    /**
     * Seven weekday flags with JSON keys named by day; the parcel order runs Sunday to Saturday,
     * while toDayString lists Monday first.
     */
    public static class WorkDays implements Parcelable {

        public static final Creator<WorkDays> CREATOR = new Creator<WorkDays>() {
            @Override
            public WorkDays createFromParcel(Parcel parcel) {
                return new WorkDays(parcel);
            }

            @Override
            public WorkDays[] newArray(int size) {
                return new WorkDays[size];
            }
        };

        @com.google.gson.annotations.SerializedName("sunday")
        private boolean mSunday;
        @com.google.gson.annotations.SerializedName("monday")
        private boolean mMonday;
        @com.google.gson.annotations.SerializedName("tuesday")
        private boolean mTuesday;
        @com.google.gson.annotations.SerializedName("wednesday")
        private boolean mWednesday;
        @com.google.gson.annotations.SerializedName("thursday")
        private boolean mThursday;
        @com.google.gson.annotations.SerializedName("friday")
        private boolean mFriday;
        @com.google.gson.annotations.SerializedName("saturday")
        private boolean mSaturday;

        public WorkDays() {
        }

        /**
         * Reads seven "true"/"false" strings from Sunday to Saturday, the order writeToParcel
         * below uses.
         */
        public WorkDays(Parcel parcel) {
            this.mSunday = Boolean.parseBoolean(parcel.readString());
            this.mMonday = Boolean.parseBoolean(parcel.readString());
            this.mTuesday = Boolean.parseBoolean(parcel.readString());
            this.mWednesday = Boolean.parseBoolean(parcel.readString());
            this.mThursday = Boolean.parseBoolean(parcel.readString());
            this.mFriday = Boolean.parseBoolean(parcel.readString());
            this.mSaturday = Boolean.parseBoolean(parcel.readString());
        }

        void setSunday(boolean isValidSunday) {
            this.mSunday = isValidSunday;
        }

        void setMonday(boolean isValidMonday) {
            this.mMonday = isValidMonday;
        }

        void setTuesday(boolean isValidTuesday) {
            this.mTuesday = isValidTuesday;
        }

        void setWednesday(boolean isValidWednesday) {
            this.mWednesday = isValidWednesday;
        }

        void setThursday(boolean isValidThursday) {
            this.mThursday = isValidThursday;
        }

        void setFriday(boolean isValidFriday) {
            this.mFriday = isValidFriday;
        }

        void setSaturday(boolean isValidSaturday) {
            this.mSaturday = isValidSaturday;
        }

        public boolean isSunday() {
            return this.mSunday;
        }

        public boolean isMonday() {
            return this.mMonday;
        }

        public boolean isTuesday() {
            return this.mTuesday;
        }

        public boolean isWednesday() {
            return this.mWednesday;
        }

        public boolean isThursday() {
            return this.mThursday;
        }

        public boolean isFriday() {
            return this.mFriday;
        }

        public boolean isSaturday() {
            return this.mSaturday;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Joins the labels of the set days with "・" and drops the trailing separator. With Monday,
         * Wednesday and Sunday set, this gives "月・水・日", and with no day set it gives an empty
         * string.
         */
        public String toDayString() {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, Boolean> entry : getDayFlags().entrySet()) {
                if (entry.getValue().booleanValue()) {
                    builder.append(entry.getKey()).append("・");
                }
            }
            String str = builder.toString();
            return str.endsWith("・") ? str.substring(0, str.length() - 1) : str;
        }

        /**
         * LinkedHashMap keeps insertion order, which fixes the output order from Monday to Sunday;
         * a HashMap would shuffle the labels.
         */
        private Map<String, Boolean> getDayFlags() {
            Map<String, Boolean> flags = new LinkedHashMap<>();
            flags.put("月", Boolean.valueOf(isMonday()));
            flags.put("火", Boolean.valueOf(isTuesday()));
            flags.put("水", Boolean.valueOf(isWednesday()));
            flags.put("木", Boolean.valueOf(isThursday()));
            flags.put("金", Boolean.valueOf(isFriday()));
            flags.put("土", Boolean.valueOf(isSaturday()));
            flags.put("日", Boolean.valueOf(isSunday()));
            return flags;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(String.valueOf(isSunday()));
            parcel.writeString(String.valueOf(isMonday()));
            parcel.writeString(String.valueOf(isTuesday()));
            parcel.writeString(String.valueOf(isWednesday()));
            parcel.writeString(String.valueOf(isThursday()));
            parcel.writeString(String.valueOf(isFriday()));
            parcel.writeString(String.valueOf(isSaturday()));
        }
    }

    /**
     * Rebuilds a WorkTimeValue from a row written by toContentValues, using the same column names.
     */
    public static class WorkTimeValueCursor extends ValueCursor<WorkTimeValue> {
        public WorkTimeValueCursor(Cursor cursor) {
            super(cursor);
        }

        @Override
        public WorkTimeValue peek() {
            WorkTimeValue value = new WorkTimeValue();
            // Only the integer 1 counts as true, so 0 or any other number gives false.
            value.setWorkerStatusTimerEnabled(getInt(getColumnIndex("_tflag")) == 1);
            value.setStartTime(getString(getColumnIndex("_stime")));
            value.setEndTime(getString(getColumnIndex("_etime")));
            value.setStartWorkerStatusId(getString(getColumnIndex("_statusid")));
            value.setWorkDays(readWorkDays());
            return value;
        }

        /**
         * Reads each day column the same way, with 1 as the only true value.
         */
        private WorkDays readWorkDays() {
            WorkDays days = new WorkDays();
            days.setSunday(getInt(getColumnIndex("_sunday")) == 1);
            days.setMonday(getInt(getColumnIndex("_monday")) == 1);
            days.setTuesday(getInt(getColumnIndex("_tuesday")) == 1);
            days.setWednesday(getInt(getColumnIndex("_wednesday")) == 1);
            days.setThursday(getInt(getColumnIndex("_thursday")) == 1);
            days.setFriday(getInt(getColumnIndex("_friday")) == 1);
            days.setSaturday(getInt(getColumnIndex("_saturday")) == 1);
            return days;
        }
    }
}
