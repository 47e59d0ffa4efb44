/*
 * Gson-mapped route summary holding priority, index, transport, time, distance, same-route
 * identifiers, guide summary, route ID and creator type, with EMPTY (-1) marking unset numbers.
 * Each subclass supplies getIdentifier, which returns a RouteSearchIdentifier subtype whose equals
 * and hashCode decide when two summaries describe the same route. CreateFrom is stored as its int
 * value and turned back into the enum on read, so any unknown number reads as UNKNOWN. The
 * Parcelable methods are present, but writeToParcel writes no fields.
 */
package com.sysazo.components.routesearch.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * ルートサマリクラス.
 */
public abstract class NTRouteSummary implements Parcelable {

    /** 値がないことを表す定数 */
    public static final int EMPTY = -1;

    /**
     * 経路の作成元
     */
    public enum CreateFrom {
        /**
         * getName returns UNKNOWN for any int that matches no constant.
         */
        UNKNOWN(-1),
        OFFLINE(1),
        ONLINE(2);

        private int mValue;

        CreateFrom(int value) {
            mValue = value;
        }

        /**
         * Linear scan over the constants by stored value, for example getName(2) gives ONLINE and
         * getName(0) gives UNKNOWN.
         */
        public static CreateFrom getName(int value) {
            for (CreateFrom creater : values()) {
                if (value == creater.mValue) {
                    return creater;
                }
            }
            return UNKNOWN;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * 経路検索識別子のベースクラス
     */
    public static abstract class RouteSearchIdentifier {

        /**
         * The JSON keys Priority and Index match the summary's own fields, so identifier JSON uses
         * the same names.
         */
        @SerializedName("Priority")
        protected final int mPriority;

        @SerializedName("Index")
        protected final int mIndex;

        RouteSearchIdentifier(int priority, int index) {
            mPriority = priority;
            mIndex = index;
        }

        /**
         * Abstract so that each subclass defines value equality together with hashCode.
         */
        @Override
        public abstract boolean equals(Object obj);

        /**
         * @return 対象となるインデックスを取得する
         */
        public int getIndex() {
            return mIndex;
        }

        /**
         * @return 対象となるプライオリティー値を取得する
         */
        public int getPriority() {
            return mPriority;
        }

        @Override
        public abstract int hashCode();

    }

    private static final String TAG = NTRouteSummary.class.getSimpleName();

    /** プロパティ名: 交通手段 */
    static final String PROPERTY_TRANSPORT = "Transport";

    /** 優先順位 */
    @SerializedName("Priority")
    protected int mPriority = EMPTY;

    /** インデックス */
    @SerializedName("Index")
    protected int mIndex = 0;

    /** 交通手段 */
    @SerializedName(PROPERTY_TRANSPORT)
    protected int mTransport = EMPTY;

    /** 所要時間 */
    @SerializedName("Time")
    private int mTime = EMPTY;

    /** 距離 */
    @SerializedName("Distance")
    private int mDistance = EMPTY;

    /** 同一経路の識別子一覧 */
    @SerializedName("SameRoute")
    private List<RouteSearchIdentifier> mSameRouteList = new ArrayList<>();

    /** ガイド概要情報 */
    @SerializedName("Guide")
    private NTGuideSummary mGuideSummary;

    /** 経路ID */
    @SerializedName("RouteId")
    private String mRouteID = "";

    /** 経路サマリの元となる経路の作成元種別 */
    @SerializedName("CreateFrom")
    private int mCreatorType;

    /**
     * コンストラクタ.
     */
    public NTRouteSummary() {
        // Leaves priority at EMPTY (-1) until setPriority or deserialized JSON replaces it.
        mPriority = EMPTY;
    }

    /**
     * コンストラクタ.
     *
     * @param type 対象となる経路の作成元種別
     */
    protected NTRouteSummary(CreateFrom type) {
        // Stores the int form, so ONLINE is kept as 2.
        mCreatorType = type.getValue();
    }

    @Override
    public int describeContents() {
        // Returns 0, meaning the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Do nothing.
    }

    /**
     * @return 経路の作成元種別を取得する
     */
    public CreateFrom getCreaterType() {
        // Converts the stored int back to the enum. A value outside -1, 1 and 2 gives UNKNOWN,
        // including the 0 left by the no-argument constructor.
        return CreateFrom.getName(mCreatorType);
    }

    /**
     * @return 距離を取得する
     */
    public int getDistance() {
        return mDistance;
    }

    /**
     * @return ガイド概要情報を取得する
     */
    public NTGuideSummary getGuideSummary() {
        return mGuideSummary;
    }

    /**
     * 経路検索の識別子を取得する
     *
     * @return 経路検索の識別子
     */
    public abstract RouteSearchIdentifier getIdentifier();

    /**
     *  経路の優先順位を取得する.
     *
     *  @return 経路の優先順位　※取得できない場合は-1を返却する。
     *
     * @deprecated {@link #getIdentifier()} を使用すること
     */
    @Deprecated
    public int getPriority() {
        // Returns the raw field, which stays EMPTY (-1) until it is set.
        return mPriority;
    }

    /**
     * @return 経路ID を取得する
     */
    public String getRouteId() {
        return mRouteID;
    }

    /**
     *  同一の経路となる経路優先順位一覧を取得する.
     *
     *  @return 同一の経路となる経路優先順位
     *
     * @deprecated {@link #getSameRouteSearchIdentifierList()} を使用すること
     */
    @Deprecated
    public List<Integer> getSamePriority() {
        // Builds a new list of each identifier's priority in list order. The list is empty when
        // the field is null.
        List<Integer> retList = new ArrayList<>();
        if (mSameRouteList != null) {
            for (RouteSearchIdentifier summary : mSameRouteList) {
                retList.add(summary.getPriority());
            }
        }
        return retList;
    }

    /**
     *  同一の経路となるサマリ情報の一覧を取得する.
     *
     *  @return 同一の経路となるサマリ情報一覧 (コピー)
     */
    public List<RouteSearchIdentifier> getSameRouteSearchIdentifierList() {
        // Only the list is new, and the identifier objects are shared. Adding or removing entries
        // in the returned list does not change this summary.
        List<RouteSearchIdentifier> retList = new ArrayList<>();
        if (mSameRouteList != null) {
            retList.addAll(mSameRouteList);
        }
        return retList;
    }

    /**
     *  経路の所要時間を取得する.
     *
     *  @return 所要時間
     */
    public int getTime() {
        return mTime;
    }

    /**
     * 経路の交通手段を取得する.
     *
     * @return 交通手段
     */
    public int getTransport() {
        return mTransport;
    }

    /**
     * @param createrType 経路の作成元種別
     */
    public void setCreaterType(CreateFrom createrType) {
        // The argument must be non-null because getValue is called on it.
        mCreatorType = createrType.getValue();
    }

    /**
     * @param distance 距離
     */
    public void setDistance(int distance) {
        mDistance = distance;
    }

    /**
     * @param index インデックス
     */
    public void setIndex(int index) {
        mIndex = index;
    }

    /**
     *  経路の優先順位を設定する.
     *
     *  @param priority 経路優先順位
     */
    public void setPriority(int priority) {
        mPriority = priority;
    }

    /**
     * @param routeId 経路ID
     */
    void setRouteId(String routeId) {
        // Package-private, so only code in this package, such as the serializer, can set the route
        // ID.
        mRouteID = routeId;
    }

    /**
     *  経路の所要時間を設定する.
     *
     *  @param time 所要時間
     */
    public void setTime(int time) {
        mTime = time;
    }

    /**
     * 経路の交通手段を設定する.
     *
     * @param transport 交通手段
     */
    public void setTransport(int transport) {
        mTransport = transport;
    }

}
