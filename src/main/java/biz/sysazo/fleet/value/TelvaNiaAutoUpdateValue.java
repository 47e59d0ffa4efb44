/*
 * Carries the settings for the automatic status update, such as stop time, distance, start and end
 * status ids and check counts. The data moves between JSON through Gson, Parcels, and database
 * rows, the last through the Cursor constructor and toContentValues, which share the same column
 * names. The two is... methods turn string flags into booleans by comparing against "1". Parcel
 * and cursor orders must stay in step with the write methods.
 */
package biz.sysazo.fleet.value;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * ステータス自動更新flgに関するクラス.
 */
public class TelvaNiaAutoUpdateValue implements Parcelable {

    /**
     * All settings except the two check counts are kept as strings. The stop time and distance are
     * not parsed anywhere in this class.
     */
    @com.google.gson.annotations.SerializedName("judgeStopTime")
    private String mJudgeStopTime;

    @com.google.gson.annotations.SerializedName("workStartStatusId")
    private String mWorkStartStatusId;

    @com.google.gson.annotations.SerializedName("autoUpdate")
    private String mAutoUpdate;

    @com.google.gson.annotations.SerializedName("workEndStatusId")
    private String mWorkEndStatusId;

    @com.google.gson.annotations.SerializedName("matterUpdateType")
    private String mMatterUpdateType;

    @com.google.gson.annotations.SerializedName("changeStatusOnFinishNavi")
    private String mChangeStatusOnFinishNavi;

    @com.google.gson.annotations.SerializedName("judgeDistance")
    private String mJudgeDistance;


    @com.google.gson.annotations.SerializedName("workStartCheckCount")
    private int mWorkStartCheckCount;
    @com.google.gson.annotations.SerializedName("workEndCheckCount")
    private int mWorkEndCheckCount;

    /**
     * Sets the auto-update flag to "0" so that isAutoUpdate returns false instead of throwing.
     * Gson uses a no-arg constructor when one exists, so this default survives when the JSON omits
     * autoUpdate.
     */
    public TelvaNiaAutoUpdateValue() {
        mAutoUpdate = "0";
    }

    /**
     * Reads the auto-update flag, stop time, distance, start status id, end status id, update type
     * and finish-navi flag as strings, then the start and end check counts as ints. This matches
     * writeToParcel.
     */
    public TelvaNiaAutoUpdateValue(Parcel in) {
        mAutoUpdate = in.readString();
        mJudgeStopTime = in.readString();
        mJudgeDistance = in.readString();
        mWorkStartStatusId = in.readString();
        mWorkEndStatusId = in.readString();
        mMatterUpdateType = in.readString();
        mChangeStatusOnFinishNavi = in.readString();
        mWorkStartCheckCount = in.readInt();
        mWorkEndCheckCount = in.readInt();
    }

    /**
     * Column names match those written by toContentValues. Each column must be present in the
     * cursor's projection, because getColumnIndex returns -1 for a missing name.
     */
    public TelvaNiaAutoUpdateValue(Cursor cursor) {
        this.mAutoUpdate = cursor.getString(cursor.getColumnIndex("auto_update"));
        this.mJudgeStopTime = cursor.getString(cursor.getColumnIndex("stop_time"));
        this.mJudgeDistance = cursor.getString(cursor.getColumnIndex("distance"));
        this.mWorkStartStatusId = cursor.getString(cursor.getColumnIndex("word_start_id"));
        this.mWorkEndStatusId = cursor.getString(cursor.getColumnIndex("word_end_id"));
        this.mMatterUpdateType = cursor.getString(cursor.getColumnIndex("update_type"));
        this.mChangeStatusOnFinishNavi = cursor.getString(cursor.getColumnIndex("change_status_on_finish_navi"));
        this.mWorkStartCheckCount = cursor.getInt(cursor.getColumnIndex("work_start_check_count"));
        this.mWorkEndCheckCount = cursor.getInt(cursor.getColumnIndex("work_end_check_count"));
    }

    public String getJudgeStopTime() {
        return mJudgeStopTime;
    }

    public String getMatterUpdateType() {
        return mMatterUpdateType;
    }

    public int getWorkEndCheckCount() {
        return mWorkEndCheckCount;
    }

    public String getWorkEndStatusId() {
        return mWorkEndStatusId;
    }

    public int getWorkStartCheckCount() {
        return mWorkStartCheckCount;
    }

    /**
     * The keys here are the column names read by the Cursor constructor. A stored row therefore
     * round-trips into the same fields.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("auto_update", getAutoUpdate());
        values.put("stop_time", getJudgeStopTime());
        values.put("distance", getJudgeDistance());
        values.put("word_start_id", getWorkStartStatusId());
        values.put("word_end_id", getWorkEndStatusId());
        values.put("update_type", getMatterUpdateType());
        values.put("change_status_on_finish_navi", getChangeStatusOnFinishNavi());
        values.put("work_start_check_count", getWorkStartCheckCount());
        values.put("work_end_check_count", getWorkEndCheckCount());
        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getWorkStartStatusId() {
        return mWorkStartStatusId;
    }

    public String getAutoUpdate() {
        return mAutoUpdate;
    }

    /**
     * The comparison ignores case, so "1" is true and anything else is false. mAutoUpdate must not
     * be null. Only the no-arg constructor guarantees a value, while the Parcel and Cursor
     * constructors can store null.
     */
    public boolean isAutoUpdate() {
        return mAutoUpdate.equalsIgnoreCase("1");
    }

    /**
     * No constructor gives this flag a default. It must have been set by JSON, a Parcel or a
     * cursor row before this is called, or the call throws NullPointerException.
     */
    public boolean isChangeStatusOnFinishNavi() {
        return mChangeStatusOnFinishNavi.equalsIgnoreCase("1");
    }

    public String getChangeStatusOnFinishNavi() {
        return mChangeStatusOnFinishNavi;
    }

    public String getJudgeDistance() {
        return mJudgeDistance;
    }

    /**
     * The order must match the Parcel constructor: seven strings, then the start and end check
     * counts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getAutoUpdate());
        dest.writeString(getJudgeStopTime());
        dest.writeString(getJudgeDistance());
        dest.writeString(getWorkStartStatusId());
        dest.writeString(getWorkEndStatusId());
        dest.writeString(getMatterUpdateType());
        dest.writeString(getChangeStatusOnFinishNavi());
        dest.writeInt(getWorkStartCheckCount());
        dest.writeInt(getWorkEndCheckCount());
    }

    public static final Creator<TelvaNiaAutoUpdateValue> CREATOR = new Creator<TelvaNiaAutoUpdateValue>() {
        @Override
        public TelvaNiaAutoUpdateValue createFromParcel(Parcel source) {
            return new TelvaNiaAutoUpdateValue(source);
        }

        @Override
        public TelvaNiaAutoUpdateValue[] newArray(int size) {
            return new TelvaNiaAutoUpdateValue[size];
        }
    };
}
