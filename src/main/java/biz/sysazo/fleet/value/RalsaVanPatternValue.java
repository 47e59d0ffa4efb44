/*
 * One pattern of a designated route as returned in JSON. It holds route and search settings, a
 * vehicle type, start and end visits, a via point, and a validity period with two expiry flags. It
 * implements Parcelable, and the Parcel constructor and writeToParcel handle the same eleven
 * fields in the same order. Nested objects and the flags go through writeValue and readValue.
 * These tag each value with its type, so null objects survive and the reader can rebuild them with
 * the given class loader.
 */
package biz.sysazo.fleet.value;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 指定ルートのパターン
 */
public class RalsaVanPatternValue implements Parcelable {

    public static final Parcelable.Creator<RalsaVanPatternValue> CREATOR = new Parcelable.Creator<RalsaVanPatternValue>() {
        @Override
        public RalsaVanPatternValue createFromParcel(Parcel in) {
            return new RalsaVanPatternValue(in);
        }

        @Override
        public RalsaVanPatternValue[] newArray(int size) {
            return new RalsaVanPatternValue[size];
        }
    };

    /**
     * ルート
     */
    @SerializedName("routeLineInfo")
    private int mRouteLineInfo;

    /**
     * 検索方式
     */
    @SerializedName("searchPriority")
    private String mSearchPriority;

    /**
     * 車両情報
     */
    @SerializedName("carTypeResponse")
    private CarTypeValue mCarTypeResponse;

    /**
     * ID
     */
    @SerializedName("ralsaVanSetId")
    private int mRalsaVanSetId;

    /**
     * 始点
     */
    @SerializedName("startVisitResponse")
    private VisitValue mStartVisitResponse;

    /**
     * 終点
     */
    @SerializedName("endVisitResponse")
    private VisitValue mEndVisitResponse;

    /**
     * 経由地
     */
    @SerializedName("viaPoint")
    private String mViaPoint;

    /**
     * 開始日時(UNIX時間)
     */
    @SerializedName("startEnableDate")
    private long mStartEnableDate;

    /**
     * 終了日時(UNIX時間)
     */
    @SerializedName("endEnableDate")
    private long mEndEnableDate;

    /**
     * 期限間近
     */
    @SerializedName("isExpiredNear")
    private boolean mIsExpiredNear;

    /**
     * 期限超過
     */
    @SerializedName("isExpiredOver")
    private boolean mIsExpiredOver;

    /**
     * Reads in exactly the order writeToParcel writes; each readValue result is cast to the type
     * written at that same position.
     */
    public RalsaVanPatternValue(Parcel in) {
        mRouteLineInfo = in.readInt();
        mSearchPriority = in.readString();
        // readValue needs CarTypeValue's class loader to locate its class. The written object must
        // be a type that Parcel.writeValue supports, such as a Parcelable.
        mCarTypeResponse = (CarTypeValue) in.readValue(CarTypeValue.class.getClassLoader());
        mRalsaVanSetId = in.readInt();
        mStartVisitResponse = (VisitValue) in.readValue(VisitValue.class.getClassLoader());
        mEndVisitResponse = (VisitValue) in.readValue(VisitValue.class.getClassLoader());
        mViaPoint = in.readString();
        mStartEnableDate = in.readLong();
        mEndEnableDate = in.readLong();
        // The flags were boxed to Boolean by writeValue and are unboxed here. Because the fields
        // are primitives, they are never null when written.
        mIsExpiredNear = (Boolean) in.readValue(Boolean.class.getClassLoader());
        mIsExpiredOver = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * 終点を取得.
     *
     * @return
     */
    public VisitValue getEndVisitResponse() {
        return mEndVisitResponse;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 始点を取得.
     *
     * @return
     */
    public VisitValue getStartVisitResponse() {
        return mStartVisitResponse;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mRouteLineInfo);
        dest.writeString(mSearchPriority);
        dest.writeValue(mCarTypeResponse);
        dest.writeInt(mRalsaVanSetId);
        dest.writeValue(mStartVisitResponse);
        dest.writeValue(mEndVisitResponse);
        dest.writeString(mViaPoint);
        dest.writeLong(mStartEnableDate);
        dest.writeLong(mEndEnableDate);
        dest.writeValue(mIsExpiredNear);
        dest.writeValue(mIsExpiredOver);
    }
}
