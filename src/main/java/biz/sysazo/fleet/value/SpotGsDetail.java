/*
 * Holds six text fields copied from a GsDetail model, carries them in a Parcel, and turns them
 * back into a GsDetail through toGsInfo. Every getter turns null into "". Both writeToParcel and
 * toGsInfo go through the getters, so nulls leave as empty strings.
 */
package biz.sysazo.fleet.value;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.GsDetail;
import com.google.gson.annotations.SerializedName;

/**
 * SpotのGS詳細情報を保持するValueオブジェクト
 */
public class SpotGsDetail implements Parcelable {
    @SerializedName(value = "brand")
    private String mBland;
    @SerializedName(value = "serviceType")
    private String mServiceType;
    @SerializedName(value = "hours")
    private String mHours;
    @SerializedName(value = "priceR")
    private String mPriceR;
    @SerializedName(value = "priceH")
    private String mPriceH;
    /**
     * The JSON key "priceD" and GsDetail's getPriceD both fill this field. getPriceK hands it back
     * as the sixth GsDetail argument.
     */
    @SerializedName(value = "priceD")
    private String mPriceK;

    /**
     * poiGsDetail must not be null. Its values are stored as given, nulls included.
     */
    public SpotGsDetail(final GsDetail poiGsDetail) {
        this.mBland = poiGsDetail.getBrand();
        this.mServiceType = poiGsDetail.getServiceType();
        this.mHours = poiGsDetail.getHours();
        this.mPriceR = poiGsDetail.getPriceR();
        this.mPriceH = poiGsDetail.getPriceH();
        this.mPriceK = poiGsDetail.getPriceD();
    }

    /**
     * Reads the six strings in writeToParcel's order.
     */
    private SpotGsDetail(Parcel in) {
        this.mBland = in.readString();
        this.mServiceType = in.readString();
        this.mHours = in.readString();
        this.mPriceR = in.readString();
        this.mPriceH = in.readString();
        this.mPriceK = in.readString();
    }

    public String getPriceR() {
        return mPriceR == null ? "" : mPriceR;
    }

    public String getServiceType() {
        return mServiceType == null ? "" : mServiceType;
    }

    /**
     * Builds a new GsDetail in brand, service type, hours, R, H, K order, which must match
     * GsDetail's constructor.
     */
    public GsDetail toGsInfo() {
        return new GsDetail(getBrand(), getServiceType(), getHours(), getPriceR(), getPriceH(), getPriceK());
    }

    public String getBrand() {
        return mBland == null ? "" : mBland;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getHours() {
        return mHours == null ? "" : mHours;
    }

    public String getPriceH() {
        return mPriceH == null ? "" : mPriceH;
    }

    public String getPriceK() {
        return mPriceK == null ? "" : mPriceK;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getBrand());
        dest.writeString(getServiceType());
        dest.writeString(getHours());
        dest.writeString(getPriceR());
        dest.writeString(getPriceH());
        dest.writeString(getPriceK());
    }

    public static final Parcelable.Creator<SpotGsDetail> CREATOR = new Parcelable.Creator<SpotGsDetail>() {
        public SpotGsDetail createFromParcel(Parcel in) {
            return new SpotGsDetail(in);
        }

        public SpotGsDetail[] newArray(int size) {
            return new SpotGsDetail[size];
        }
    };
}
