/*
 * Holds one chat-group member entry (group id, user id, name, photo URL and contact flag) and
 * moves it between Gson JSON, a database row and a Parcel. The contact flag is stored as 1 or 0 in
 * the row and the Parcel but kept as a boolean in memory; getContactFlag converts it back. The
 * string fields pass through unchanged, null included.
 */
package biz.sysazo.fleet.value;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class ChatGroupValue implements Parcelable {

    @com.google.gson.annotations.SerializedName("groupId")
    private String mGroupId;

    @com.google.gson.annotations.SerializedName("userId")
    private String mUserId;

    @com.google.gson.annotations.SerializedName("userName")
    private String mUserName;

    @com.google.gson.annotations.SerializedName("userPhotoURLString")
    private String mUserPhotoURLString;

    @com.google.gson.annotations.SerializedName("contactFlg")
    private boolean mContactFlg;

    /**
     * Raw flag as read from the row or Parcel; only 1 makes mContactFlg true. toContentValues and
     * writeToParcel write getContactFlag instead, so a stored 2 is read as false and written back
     * as 0.
     */
    private int contactFlagValue;

    /**
     * Column names here must match the keys used in toContentValues.
     */
    public ChatGroupValue(Cursor cursor) {
        mGroupId = cursor.getString(cursor.getColumnIndex("_sgid"));
        mUserId = cursor.getString(cursor.getColumnIndex("_suid"));
        mUserName = cursor.getString(cursor.getColumnIndex("_uname"));
        mUserPhotoURLString = cursor.getString(cursor.getColumnIndex("_upurl"));
        contactFlagValue = cursor.getInt(cursor.getColumnIndex("_cflg"));
        mContactFlg = contactFlagValue == 1;
    }

    /**
     * Reads in the order writeToParcel writes: four strings, then the flag as an int.
     */
    public ChatGroupValue(Parcel in) {
        mGroupId = in.readString();
        mUserId = in.readString();
        mUserName = in.readString();
        mUserPhotoURLString = in.readString();
        contactFlagValue = in.readInt();
        mContactFlg = contactFlagValue == 1;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getUserPhotoUrl() {
        return mUserPhotoURLString;
    }

    public boolean isContact() {
        return mContactFlg;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("_sgid", mGroupId);
        values.put("_suid", mUserId);
        values.put("_uname", mUserName);
        values.put("_upurl", mUserPhotoURLString);
        values.put("_cflg", getContactFlag());
        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Derived from the boolean, so the result is always 1 or 0.
     */
    public int getContactFlag() {
        return isContact() ? 1 : 0;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public String getUserId() {
        return mUserId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mGroupId);
        dest.writeString(mUserId);
        dest.writeString(mUserName);
        dest.writeString(mUserPhotoURLString);
        dest.writeInt(getContactFlag());
    }

    public static final Creator<ChatGroupValue> CREATOR = new Creator<ChatGroupValue>() {
        @Override
        public ChatGroupValue createFromParcel(Parcel source) {
            return new ChatGroupValue(source);
        }

        @Override
        public ChatGroupValue[] newArray(int size) {
            return new ChatGroupValue[size];
        }
    };

}
