/*
 * Groups the patterns of one designated route set: a car type id, the set id, a left and a right
 * visit, and a list of RalsaVanPatternValue. The Parcel constructor reads the five fields in the
 * order writeToParcel writes them, the visits through readValue and the list through the pattern
 * CREATOR.
 */
package biz.sysazo.fleet.value;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 指定ルート
 */
public class RalsaVanSetValue implements Parcelable {

    public static final Parcelable.Creator<RalsaVanSetValue> CREATOR = new Parcelable.Creator<RalsaVanSetValue>() {
        @Override
        public RalsaVanSetValue createFromParcel(Parcel in) {
            return new RalsaVanSetValue(in);
        }

        @Override
        public RalsaVanSetValue[] newArray(int size) {
            return new RalsaVanSetValue[size];
        }
    };

    /**
     * 車両種別ID
     */
    @SerializedName("carTypeId")
    private int mCarTypeId;

    /**
     * 指定ルートセットID
     */
    @SerializedName("ralsaVanSetId")
    private int mRalsaVanSetId;

    /**
     * 左側の訪問先
     */
    @SerializedName("leftVisitResponse")
    private VisitValue mLeftVisitResponse;

    /**
     * 右側の訪問先
     */
    @SerializedName("rightVisitResponse")
    private VisitValue mRightVisitResponse;

    /**
     * 指定ルートリスト
     */
    @SerializedName("ralsaVanList")
    private ArrayList<RalsaVanPatternValue> mRalsaVanList;

    public RalsaVanSetValue(Parcel in) {
        mCarTypeId = in.readInt();
        mRalsaVanSetId = in.readInt();
        // readValue restores a null visit as null, so either visit getter can return null after a
        // round trip.
        mLeftVisitResponse = (VisitValue) in.readValue(VisitValue.class.getClassLoader());
        mRightVisitResponse = (VisitValue) in.readValue(VisitValue.class.getClassLoader());
        mRalsaVanList = in.createTypedArrayList(RalsaVanPatternValue.CREATOR);
    }

    /**
     * 指定ルートリストを取得
     *
     * @return 指定ルートリスト
     */
    public ArrayList getRalsaVanList() {
        // Elements are RalsaVanPatternValue; the raw ArrayList type leaves callers to cast them.
        return mRalsaVanList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 指定ルートセットIDを取得.
     *
     * @return
     */
    public int getRalsaVanSetId() {
        return mRalsaVanSetId;
    }

    /**
     * 左側の訪問先を取得.
     *
     * @return
     */
    public VisitValue getLeftVisitResponse() {
        return mLeftVisitResponse;
    }

    /**
     * 右側の訪問先を取得.
     *
     * @return
     */
    public VisitValue getRightVisitResponse() {
        return mRightVisitResponse;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mCarTypeId);
        dest.writeInt(mRalsaVanSetId);
        dest.writeValue(mLeftVisitResponse);
        dest.writeValue(mRightVisitResponse);
        // writeTypedList writes a null list as a length of -1, which createTypedArrayList reads
        // back as null, so getRalsaVanList may return null.
        dest.writeTypedList(mRalsaVanList);
    }
}
