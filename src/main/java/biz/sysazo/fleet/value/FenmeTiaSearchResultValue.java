/*
 * Carries a free-word search result that Gson fills from JSON. It holds a total count and four
 * result categories (visits, stations, addresses, spots), each as a list with its own count. It
 * also implements Parcelable so it can be passed between Android components. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order: five ints, then
 * four typed lists. Counts are stored as received and are never derived from the list sizes here.
 */
package biz.sysazo.fleet.value;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * フリーワード訪問検索結果
 */
public class FenmeTiaSearchResultValue implements Parcelable {

    /**
     * Lets the Android framework rebuild instances from a Parcel through the Parcel constructor
     * and create typed arrays of them.
     */
    public static final Parcelable.Creator<FenmeTiaSearchResultValue> CREATOR = new Parcelable.Creator<FenmeTiaSearchResultValue>() {
        @Override
        public FenmeTiaSearchResultValue createFromParcel(Parcel in) {
            return new FenmeTiaSearchResultValue(in);
        }

        @Override
        public FenmeTiaSearchResultValue[] newArray(int size) {
            return new FenmeTiaSearchResultValue[size];
        }
    };

    /**
     * 全件数
     */
    @SerializedName("allCount")
    private int mAllCount;

    /**
     * 訪問地一覧
     */
    @SerializedName("visitList")
    private ArrayList<VisitValue> mVisitItems;

    /**
     * 訪問地件数
     */
    @SerializedName("visitCount")
    private int mVisitCount;

    /**
     * 一般駅一覧
     */
    @SerializedName("stationList")
    private ArrayList<StationItemValue> mStationItems;

    /**
     * 一般駅件数
     */
    @SerializedName("stationCount")
    private int mStationCount;

    /**
     * 住所一覧
     */
    @SerializedName("addressList")
    private ArrayList<AddressItemValue> mAddressItems;

    /**
     * 住所件数
     */
    @SerializedName("addressCount")
    private int mAddressCount;

    /**
     * 観光地一覧
     */
    @SerializedName("spotList")
    private ArrayList<SpotItemValue> mSpotItems;

    /**
     * 観光地件数
     */
    @SerializedName("spotCount")
    private int mSpotCount;

    /**
     * Reads in exactly the order writeToParcel writes: the five counts, then the visit, station,
     * address and spot lists, each rebuilt with its element type's CREATOR. Changing either side
     * alone misaligns every later field.
     */
    public FenmeTiaSearchResultValue(Parcel in) {
        mAllCount = in.readInt();
        mVisitCount = in.readInt();
        mStationCount = in.readInt();
        mAddressCount = in.readInt();
        mSpotCount = in.readInt();
        mVisitItems = in.createTypedArrayList(VisitValue.CREATOR);
        mStationItems = in.createTypedArrayList(StationItemValue.CREATOR);
        mAddressItems = in.createTypedArrayList(AddressItemValue.CREATOR);
        mSpotItems = in.createTypedArrayList(SpotItemValue.CREATOR);
    }

    /**
     * 地点一覧を取得
     *
     * @return 地点一覧
     */
    public ArrayList getSpotItems() {
        // Returns null if the JSON had no spotList and the value has not yet been through a parcel
        // round trip.
        return mSpotItems;
    }

    /**
     * 駅件数を取得
     *
     * @return 駅件数
     */
    public int getStationCount() {
        return mStationCount;
    }

    /**
     * 駅一覧を取得.
     *
     * @return 駅一覧
     */
    public ArrayList getStationItems() {
        return mStationItems;
    }

    /**
     * 取引先件数を取得
     *
     * @return 取引先件数
     */
    public int getVisitCount() {
        return mVisitCount;
    }

    /**
     * 取引先一覧を取得
     *
     * @return 取引先一覧
     */
    public ArrayList getVisitItems() {
        return mVisitItems;
    }

    /**
     * 住所件数を取得
     *
     * @return 住所件数
     */
    public int getAddressCount() {
        return mAddressCount;
    }

    /**
     * Returns 0, reporting no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 住所一覧を取得
     *
     * @return 住所一覧
     */
    public ArrayList getAddressItems() {
        return mAddressItems;
    }

    /**
     * 件数を取得
     *
     * @return
     */
    public int getAllCount() {
        return mAllCount;
    }

    /**
     * 観光地件数を取得
     *
     * @return 観光地件数
     */
    public int getSpotCount() {
        return mSpotCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mAllCount);
        dest.writeInt(mVisitCount);
        dest.writeInt(mStationCount);
        dest.writeInt(mAddressCount);
        dest.writeInt(mSpotCount);
        // A null list is written as an empty one, so after a parcel round trip every list getter
        // returns a non-null, possibly empty list.
        dest.writeTypedList(mVisitItems == null ? new ArrayList<VisitValue>() : mVisitItems);
        dest.writeTypedList(mStationItems == null ? new ArrayList<StationItemValue>() : mStationItems);
        dest.writeTypedList(mAddressItems == null ? new ArrayList<AddressItemValue>() : mAddressItems);
        dest.writeTypedList(mSpotItems == null ? new ArrayList<SpotItemValue>() : mSpotItems);
    }
}
