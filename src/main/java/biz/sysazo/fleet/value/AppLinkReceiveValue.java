/*
 * Received app link record with a URL, link type and link value. It moves between a database row
 * (columns link_url, link_type, link_value), Gson JSON and a Parcel. The getters return the raw
 * fields, so nulls are kept as they are in every direction.
 */
package biz.sysazo.fleet.value;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class AppLinkReceiveValue implements Parcelable {

    @com.google.gson.annotations.SerializedName("linkUrl")
    private String mLinkUrl;

    @com.google.gson.annotations.SerializedName("linkType")
    private String mLinkType;

    @com.google.gson.annotations.SerializedName("linkValue")
    private String mLinkValue;

    public AppLinkReceiveValue(Cursor cursor) {
        // The cursor must already sit on a row that has all three link columns. Only that current
        // row is read.
        int columnIndex = cursor.getColumnIndex("link_url");
        mLinkUrl = cursor.getString(columnIndex);
        columnIndex = cursor.getColumnIndex("link_type");
        mLinkType = cursor.getString(columnIndex);
        columnIndex = cursor.getColumnIndex("link_value");
        mLinkValue = cursor.getString(columnIndex);
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // A null field is stored as SQL NULL, because the getters do not replace it.
        values.put("link_url", getLinkUrl());
        values.put("link_type", getLinkType());
        values.put("link_value", getLinkValue());
        return values;
    }

    public String getLinkType() {
        return mLinkType;
    }

    public String getLinkUrl() {
        return mLinkUrl;
    }

    public String getLinkValue() {
        return mLinkValue;
    }

    /**
     * ------------------------------------------------
     * Parcelable
     * ------------------------------------------------
     */

    public AppLinkReceiveValue(Parcel in) {
        // The read order must match writeToParcel: URL, type, value.
        mLinkUrl = in.readString();
        mLinkType = in.readString();
        mLinkValue = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a null field comes back as null after the round trip.
        dest.writeString(getLinkUrl());
        dest.writeString(getLinkType());
        dest.writeString(getLinkValue());
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel. It calls the Parcel
     * constructor above.
     */
    public static final Creator<AppLinkReceiveValue> CREATOR = new Creator<AppLinkReceiveValue>() {
        @Override
        public AppLinkReceiveValue createFromParcel(Parcel in) {
            return new AppLinkReceiveValue(in);
        }

        @Override
        public AppLinkReceiveValue[] newArray(int size) {
            return new AppLinkReceiveValue[size];
        }
    };
}
