/*
 * Holds a parking spot's full status, capacity, hours, price and size limit as text, copied from a
 * ParkingDetail or rebuilt from a Parcel, and converts back with toSource. Gson uses the
 * @SerializedName keys on the fields. Every getter turns a null field into an empty string. Both
 * writeToParcel and toSource read through the getters, so neither a parcel round trip nor toSource
 * ever carries null.
 */
package biz.sysazo.fleet.value;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.ParkingDetail;
import com.google.gson.annotations.SerializedName;

/**
 * スポット駐車場詳細データ
 */
public class SpotParkingDetail implements Parcelable {

    /** 満車状態。 */
    @SerializedName("fullStatus")
    private String mFullStatus;
    /** 台数。 */
    @SerializedName("capacity")
    private String mCapacity;
    /** 営業時間。 */
    @SerializedName("hours")
    private String mHours;
    /** 料金。 */
    @SerializedName("price")
    private String mPrice;
    /** サイズ制限。 */
    @SerializedName("sizeLimit")
    private String mSizeLimit;

    /**
     * コンストラクタ
     * @param source 駐車場詳細データ
     */
    public SpotParkingDetail(ParkingDetail source) {
        // Copies the five values as given; nulls are kept here and are only replaced when read
        // through a getter.
        mFullStatus = source.getFullStatus();
        mCapacity = source.getCapacity();
        mHours = source.getHours();
        mPrice = source.getPrice();
        mSizeLimit = source.getSizeLimit();
    }

    private SpotParkingDetail(Parcel in) {
        // Reads the strings in exactly the order writeToParcel writes them: full status, capacity,
        // hours, price, size limit. Reordering either side shifts every value into the wrong
        // field.
        mFullStatus = in.readString();
        mCapacity = in.readString();
        mHours = in.readString();
        mPrice = in.readString();
        mSizeLimit = in.readString();
    }

    /**
     * サイズ制限を取得する。
     * @return サイズ制限
     */
    public String getSizeLimit() {
        return mSizeLimit != null ? mSizeLimit : "";
    }

    /**
     * {@link ParkingDetail} に変換する。
     * @return {@link ParkingDetail}
     */
    public ParkingDetail toSource() {
        // Passes the getter results, so a null field reaches ParkingDetail as an empty string.
        return new ParkingDetail(getFullStatus(), getCapacity(), getHours(), getPrice(), getSizeLimit());
    }

    /**
     * 台数を取得する。
     * @return 台数
     */
    public String getCapacity() {
        return mCapacity != null ? mCapacity : "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 満車状態を取得する。
     * @return 満車状態
     */
    public String getFullStatus() {
        return mFullStatus != null ? mFullStatus : "";
    }

    /**
     * 営業時間を取得する。
     * @return 営業時間
     */
    public String getHours() {
        return mHours != null ? mHours : "";
    }

    /**
     * 料金を取得する。
     * @return 料金
     */
    public String getPrice() {
        return mPrice != null ? mPrice : "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes through the getters, so a null field is written as an empty string; the order
        // must match the Parcel constructor.
        dest.writeString(getFullStatus());
        dest.writeString(getCapacity());
        dest.writeString(getHours());
        dest.writeString(getPrice());
        dest.writeString(getSizeLimit());
    }

    public static final Creator<SpotParkingDetail> CREATOR = new Creator<SpotParkingDetail>() {
        @Override
        public SpotParkingDetail createFromParcel(final Parcel in) {
            // Delegates to the private Parcel constructor, which outside code can reach only
            // through this creator.
            return new SpotParkingDetail(in);
        }

        @Override
        public SpotParkingDetail[] newArray(final int size) {
            return new SpotParkingDetail[size];
        }
    };
}
