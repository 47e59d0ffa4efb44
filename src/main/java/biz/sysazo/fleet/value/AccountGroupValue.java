/*
 * Account group record with an id, code and name. It moves between a database row (columns _id,
 * code, name), Gson JSON and a Parcel. The getters turn null or empty fields into "", so both
 * toContentValues and writeToParcel store "" rather than null.
 */
package biz.sysazo.fleet.value;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class AccountGroupValue implements Parcelable {

    @com.google.gson.annotations.SerializedName("groupId")
    private String mGroupId;

    @com.google.gson.annotations.SerializedName("groupCode")
    private String mGroupCode;

    @com.google.gson.annotations.SerializedName("groupName")
    private String mGroupName;

    public AccountGroupValue(Cursor cursor) {
        // The cursor must already sit on a row that has all three columns. Only that current row
        // is read.
        int columnIndex = cursor.getColumnIndex("_id");
        mGroupId = cursor.getString(columnIndex);
        columnIndex = cursor.getColumnIndex("code");
        mGroupCode = cursor.getString(columnIndex);
        columnIndex = cursor.getColumnIndex("name");
        mGroupName = cursor.getString(columnIndex);
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // The normalized getters are used here, so a missing id is stored as "" and never as SQL
        // NULL.
        values.put("_id", getGroupId());
        values.put("code", getGroupCode());
        values.put("name", getGroupName());
        return values;
    }

    public String getGroupCode() {
        return TextUtils.isEmpty(mGroupCode) ? "" : mGroupCode;
    }

    public String getGroupId() {
        return TextUtils.isEmpty(mGroupId) ? "" : mGroupId;
    }

    public String getGroupName() {
        return TextUtils.isEmpty(mGroupName) ? "" : mGroupName;
    }

    /**
     * ------------------------------------------------
     * Parcelable
     * ------------------------------------------------
     */

    public AccountGroupValue(Parcel in) {
        // The read order must match writeToParcel: id, code, name.
        mGroupId = in.readString();
        mGroupCode = in.readString();
        mGroupName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the normalized values, so a null field comes back as "" after a parcel round
        // trip.
        dest.writeString(getGroupId());
        dest.writeString(getGroupCode());
        dest.writeString(getGroupName());
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel. It calls the Parcel
     * constructor above.
     */
    public static final Creator<AccountGroupValue> CREATOR = new Creator<AccountGroupValue>() {
        @Override
        public AccountGroupValue createFromParcel(Parcel in) {
            return new AccountGroupValue(in);
        }

        @Override
        public AccountGroupValue[] newArray(int size) {
            return new AccountGroupValue[size];
        }
    };
}
