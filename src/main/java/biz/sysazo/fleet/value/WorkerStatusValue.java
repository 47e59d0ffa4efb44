/*
 * Describes one worker status by id, code, name, display order and a private flag. It is filled
 * from JSON through Gson annotations, from a parcel or from a database row, and it is written back
 * to both a parcel and a row. Most yes/no readings derive from two inputs: whether the id is "0"
 * and whether the private flag is "1". The exception is requiresConfirmation, which depends on the
 * code being "bus". Equality and hashing use the id alone.
 */
package biz.sysazo.fleet.value;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import biz.sysazo.fleet.R;

public class WorkerStatusValue implements Parcelable {

    public static final Creator<WorkerStatusValue> CREATOR = new Creator<WorkerStatusValue>() {
        @Override
        public WorkerStatusValue createFromParcel(Parcel parcel) {
            return new WorkerStatusValue(parcel);
        }

        @Override
        public WorkerStatusValue[] newArray(int size) {
            return new WorkerStatusValue[size];
        }
    };

    @com.google.gson.annotations.SerializedName("workerStatusId")
    private String mId;
    @com.google.gson.annotations.SerializedName("workerStatusCode")
    private String mCode;
    @com.google.gson.annotations.SerializedName("workerStatusName")
    private String mName;
    @com.google.gson.annotations.SerializedName("dispOrder")
    private int mDispOrder;
    @com.google.gson.annotations.SerializedName("privateFlg")
    private String mPrivateFlag;

    public WorkerStatusValue() {
    }

    /**
     * Reads fields in the order writeToParcel writes them.
     */
    public WorkerStatusValue(Parcel parcel) {
        mId = parcel.readString();
        mCode = parcel.readString();
        mName = parcel.readString();
        mDispOrder = parcel.readInt();
        mPrivateFlag = parcel.readString();
    }

    /**
     * Reads the columns that toContentValues writes: _id, code, name, dsp_odr and private.
     */
    public WorkerStatusValue(Cursor cursor) {
        mId = cursor.getString(cursor.getColumnIndex("_id"));
        mCode = cursor.getString(cursor.getColumnIndex("code"));
        mName = cursor.getString(cursor.getColumnIndex("name"));
        mDispOrder = cursor.getInt(cursor.getColumnIndex("dsp_odr"));
        mPrivateFlag = cursor.getString(cursor.getColumnIndex("private"));
    }

    /**
     * Returns null for a null context. Id "0" makes isOutside true and flag "1" makes isPrivate
     * true, so this status reads as inactive, not working and not on a break.
     */
    public static WorkerStatusValue createOutsideStatus(Context context) {
        if (context == null) return null;

        WorkerStatusValue value = new WorkerStatusValue();
        value.mId = "0";
        value.mCode = "";
        value.mName = context.getString(R.string.outside_worker_status_name);
        value.mDispOrder = 0;
        value.mPrivateFlag = "1";
        return value;
    }

    /**
     * Null and empty both come back as "", so callers never see null from the string getters.
     */
    public String getId() {
        return TextUtils.isEmpty(this.mId) ? "" : this.mId;
    }

    public String getCode() {
        return TextUtils.isEmpty(this.mCode) ? "" : this.mCode;
    }

    public String getName() {
        return TextUtils.isEmpty(this.mName) ? "" : this.mName;
    }

    public int getDispOrder() {
        return this.mDispOrder;
    }

    /**
     * A missing flag counts as "0", so the status reads as not private and is saved and parceled
     * as "0".
     */
    private String getPrivateFlag() {
        if (TextUtils.isEmpty(this.mPrivateFlag)) {
            return "0";
        }
        return this.mPrivateFlag;
    }

    public boolean isBus() {
        return TextUtils.equals("bus", getCode());
    }

    public boolean isOutside() {
        // Reads mId directly; TextUtils.equals is null-safe, so a null id gives false.
        return TextUtils.equals("0", this.mId);
    }

    public boolean isPrivate() {
        return TextUtils.equals("1", getPrivateFlag());
    }

    // The readings the screens ask of a status, all from its id ("0" is the outside status: work
    // over) and its private flag (a break or private time).

    public boolean isOnBreak() {
        return isPrivate() && !isOutside();
    }

    public boolean isInactive() {
        // For example, id "7" with flag "1" is on a break and inactive, id "7" with flag "0" is
        // working, and id "0" is inactive whatever the flag.
        return isOutside() || isPrivate();
    }

    public boolean isWorking() {
        return !isInactive();
    }

    public boolean isWorkStart() {
        return isWorking();
    }

    public boolean isHighlighted() {
        return isWorking();
    }

    public boolean hasIcon() {
        return isPrivate();
    }

    public boolean requiresConfirmation() {
        // Only a status whose code is exactly "bus" skips confirmation.
        return !isBus();
    }

    public boolean isExitAllowed() {
        return isInactive();
    }

    public boolean isLocationUpdateEnabled() {
        return isWorking();
    }

    public boolean usesOfficeLocation() {
        return isInactive();
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", getId());
        values.put("code", getCode());
        values.put("name", getName());
        values.put("dsp_odr", Integer.valueOf(getDispOrder()));
        values.put("private", getPrivateFlag());
        return values;
    }

    @Override
    public boolean equals(Object o) {
        // Compares ids through getId, so null and empty ids count as equal; hashCode uses the same
        // getId value to stay consistent.
        if (!(o instanceof WorkerStatusValue)) {
            return false;
        }
        return TextUtils.equals(getId(), ((WorkerStatusValue) o).getId());
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }

    @Override
    public String toString() {
        // Returns the name, or "" when it is missing.
        return getName();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes the getter values, so null strings leave as "" and a missing private flag leaves
        // as "0".
        parcel.writeString(getId());
        parcel.writeString(getCode());
        parcel.writeString(getName());
        parcel.writeInt(getDispOrder());
        parcel.writeString(getPrivateFlag());
    }
}
