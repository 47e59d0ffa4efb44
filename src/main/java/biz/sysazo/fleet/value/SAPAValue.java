/*
 * Holds one search result together with its list of title/content detail rows, and carries it
 * between components as a Parcel. The string getters turn null into an empty string, and
 * writeToParcel writes through them, so null text comes back as "" after a round trip. The detail
 * list is parcelled as-is through the nested class's creator.
 */
package biz.sysazo.fleet.value;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * SAPA検索の結果JSONを保持するValueオブジェクト.
 */
public class SAPAValue implements Parcelable {
    @SerializedName(value = "name")
    private String mName;
    @SerializedName(value = "nameKana")
    private String mNameKana;
    @SerializedName(value = "address")
    private String mAddress;
    @SerializedName(value = "addressCode")
    private String mAddressCode;
    @SerializedName(value = "tel")
    private String mPhoneNumber;
    @SerializedName(value = "provId")
    private String mProvId;
    @SerializedName(value = "spotId")
    private String mSpotId;
    /**
     * Coordinates are plain ints, written and read with no null default.
     */
    @SerializedName(value = "lat")
    private int mLatitude;
    @SerializedName(value = "lon")
    private int mLongitude;
    @SerializedName(value = "detailProvName")
    private String mDetailProvName;
    @SerializedName(value = "detailSpotId")
    private String mDetailSpotId;
    @SerializedName(value = "info")
    private List<SAPADetailContentValue> mInfo;

    /**
     * Reads in writeToParcel's order: seven strings, latitude, longitude, two more strings, then
     * the detail list.
     */
    public SAPAValue(Parcel in) {
        this.mName = in.readString();
        this.mNameKana = in.readString();
        this.mAddress = in.readString();
        this.mAddressCode = in.readString();
        this.mPhoneNumber = in.readString();
        this.mProvId = in.readString();
        this.mSpotId = in.readString();
        this.mLatitude = in.readInt();
        this.mLongitude = in.readInt();
        this.mDetailProvName = in.readString();
        this.mDetailSpotId = in.readString();
        // createTypedArrayList yields null when writeTypedList was given null, so a null list
        // survives the round trip as null.
        this.mInfo = in.createTypedArrayList(SAPADetailContentValue.getCreator());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null list gives a new empty list on each call, so adding to it changes nothing here.
     * Otherwise the held list itself is returned.
     */
    public List getInfo() {
        return mInfo == null ? new ArrayList<SAPADetailContentValue>() : mInfo;
    }

    /**
     * Null turns into "", and the same rule holds for every string getter of this outer class.
     */
    public String getName() {
        return mName == null ? "" : mName;
    }

    public String getNameKana() {
        return mNameKana == null ? "" : mNameKana;
    }

    public String getPhoneNumber() {
        return mPhoneNumber == null ? "" : mPhoneNumber;
    }

    public String getProvId() {
        return mProvId == null ? "" : mProvId;
    }

    public String getAddress() {
        return mAddress == null ? "" : mAddress;
    }

    public String getSpotId() {
        return mSpotId == null ? "" : mSpotId;
    }

    public String getAddressCode() {
        return mAddressCode == null ? "" : mAddressCode;
    }

    public String getDetailProvName() {
        return mDetailProvName == null ? "" : mDetailProvName;
    }

    public String getDetailSpotId() {
        return mDetailSpotId == null ? "" : mDetailSpotId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getName());
        dest.writeString(getNameKana());
        dest.writeString(getAddress());
        dest.writeString(getAddressCode());
        dest.writeString(getPhoneNumber());
        dest.writeString(getProvId());
        dest.writeString(getSpotId());
        dest.writeInt(mLatitude);
        dest.writeInt(mLongitude);
        dest.writeString(getDetailProvName());
        dest.writeString(getDetailSpotId());
        // Writes mInfo directly rather than through getInfo, which keeps a null list null on the
        // reading side.
        dest.writeTypedList(mInfo);
    }

    public static final Parcelable.Creator<SAPAValue> CREATOR = new Parcelable.Creator<SAPAValue>() {
        public SAPAValue createFromParcel(Parcel in) {
            return new SAPAValue(in);
        }

        public SAPAValue[] newArray(int size) {
            return new SAPAValue[size];
        }
    };

    /**
     * One detail row: the JSON "name" fills the title and "value" fills the content. Unlike the
     * outer getters, these getters return null as is.
     */
    public static class SAPADetailContentValue implements Parcelable {
        @SerializedName(value = "name")
        private String mTitle;
        @SerializedName(value = "value")
        private String mContent;

        /**
         * Reads title then content, matching writeToParcel.
         */
        public SAPADetailContentValue(Parcel in) {
            this.mTitle = in.readString();
            this.mContent = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getContent() {
            return mContent;
        }

        public String getTitle() {
            return mTitle;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mTitle);
            dest.writeString(mContent);
        }

        /**
         * Private raw creator that the outer class reaches through getCreator to rebuild the
         * detail list.
         */
        private static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            public SAPADetailContentValue createFromParcel(Parcel in) {
                return new SAPADetailContentValue(in);
            }

            public SAPADetailContentValue[] newArray(int size) {
                return new SAPADetailContentValue[size];
            }
        };

        static Parcelable.Creator getCreator() {
            return CREATOR;
        }
    }
}
