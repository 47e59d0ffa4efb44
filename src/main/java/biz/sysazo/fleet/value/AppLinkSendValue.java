/*
 * Outgoing app link record with a URL, type, value and a list of parameters. In the database the
 * list is stored as one comma-joined string in link_parameters and split back into a list on read.
 * In a Parcel it is written as a string list.
 */
package biz.sysazo.fleet.value;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public class AppLinkSendValue implements Parcelable {

    @com.google.gson.annotations.SerializedName("linkUrl")
    private String mLinkUrl;

    @com.google.gson.annotations.SerializedName("linkType")
    private String mLinkType;

    @com.google.gson.annotations.SerializedName("linkValue")
    private String mLinkValue;

    @com.google.gson.annotations.SerializedName("linkParameterList")
    private List<String> mLinkParameters;

    public AppLinkSendValue(Cursor cursor) {
        int columnIndex = cursor.getColumnIndex("link_url");
        mLinkUrl = cursor.getString(columnIndex);
        columnIndex = cursor.getColumnIndex("link_type");
        mLinkType = cursor.getString(columnIndex);
        columnIndex = cursor.getColumnIndex("link_value");
        mLinkValue = cursor.getString(columnIndex);
        columnIndex = cursor.getColumnIndex("link_parameters");
        String linkParameter = cursor.getString(columnIndex);
        // A null or empty column leaves the parameter list null. Otherwise the text is split on
        // every comma: "a,b" gives ["a", "b"], and String.split drops trailing empty pieces, so
        // "a,," gives ["a"]. Arrays.asList returns a fixed-size list.
        if (!TextUtils.isEmpty(linkParameter)) {
            mLinkParameters = Arrays.asList(linkParameter.split(","));
        }
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("link_url", getLinkUrl());
        values.put("link_type", getLinkType());
        values.put("link_value", getLinkValue());
        // The parameters are stored as one joined string, and the cursor constructor splits them
        // again.
        values.put("link_parameters", joinLinkParameters());
        return values;
    }

    public String joinLinkParameters() {
        // パラメータが無い場合は空文字
        if (mLinkParameters == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        // The separator comes before every element except the first, so ["a", "b"] gives "a,b".
        for (int i = 0; i < mLinkParameters.size(); i++) {
            if (i != 0) {
                stringBuilder.append(",");
            }
            String name = mLinkParameters.get(i);
            stringBuilder.append(name);
        }
        return stringBuilder.toString();
    }

    public String getLinkUrl() {
        return mLinkUrl;
    }

    public String getLinkType() {
        return mLinkType;
    }

    public String getLinkValue() {
        return mLinkValue;
    }

    /**
     * The return type is a raw List, so writeToParcel can pass it to writeStringList without a
     * cast.
     */
    public List getLinkParameters() {
        return mLinkParameters;
    }

    /**
     * ------------------------------------------------
     * Parcelable
     * ------------------------------------------------
     */

    public AppLinkSendValue(Parcel in) {
        mLinkUrl = in.readString();
        mLinkType = in.readString();
        mLinkValue = in.readString();
        // This reads the list that writeStringList wrote, so a null list comes back as null. A
        // non-null list comes back as an ArrayList, whereas the cursor constructor produces a
        // fixed-size list.
        mLinkParameters = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getLinkUrl());
        dest.writeString(getLinkType());
        dest.writeString(getLinkValue());
        // Must stay in the same order as the Parcel constructor: the three strings first, then the
        // parameter list.
        dest.writeStringList(getLinkParameters());
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel. It calls the Parcel
     * constructor above.
     */
    public static final Parcelable.Creator<AppLinkSendValue> CREATOR = new Creator<AppLinkSendValue>() {
        @Override
        public AppLinkSendValue createFromParcel(Parcel in) {
            return new AppLinkSendValue(in);
        }

        @Override
        public AppLinkSendValue[] newArray(int size) {
            return new AppLinkSendValue[size];
        }
    };
}
