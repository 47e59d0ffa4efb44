/*
 * Car variant of the route summary, filled from JSON whose keys are given by the Gson
 * SerializedName annotations and adjusted afterwards through the setters. getIdentifier bundles
 * the search conditions (priority, index, depth, jam avoidance, byway setting and base-route
 * differences) into a CarSearchIdentifier whose equals and hashCode cover all six. Tolls are kept
 * as a list of ChargeDetail entries, each of which may carry ETC breakdowns, and byway results are
 * kept as pairs of path sections. Getters for these optional lists return null, not an empty list,
 * when there is nothing to report.
 */
package com.sysazo.components.routesearch.route;

import com.google.gson.annotations.SerializedName;
import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.sysazo.components.routesearch.search.TransportMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 各経路の概要のオブジェクト。
 */
@SuppressLint("ParcelCreator")
public class NTCarRouteSummary extends NTRouteSummary {

    private static final String TAG = "NTCarRouteSummary";

    @SerializedName("Depth")
    private int mDepth;
    @SerializedName("JamAvoidance")
    private int mJamAvoidance;
    @SerializedName("EnableByway")
    private int mEnableByway;
    @SerializedName("TollsDetail")
    final private List<ChargeDetail> mChargeDetailList = new ArrayList<ChargeDetail>();

    @SerializedName("BaseRouteDiff")
    private List<BaseRouteDiff> mBaseRouteDiffList;
    @SerializedName("Byways")
    private List<BywayDiffPathSection> mBywayDiffPathSectionList;

    /**
     * Fuel and toll totals start at -1 from the constructor until a setter supplies a value.
     */
    @SerializedName("Fuel")
    private double mGasoline;
    @SerializedName("Tolls")
    private int mCharge;

    @Override
    public CarSearchIdentifier getIdentifier() {
        // Passes the current list reference, not a copy, so later changes to that same list also
        // change the identifier's equals and hashCode; setBaseRouteDiffList swaps the reference
        // and leaves earlier identifiers untouched.
        return new CarSearchIdentifier(mPriority, mIndex, mDepth, mJamAvoidance, mEnableByway, mBaseRouteDiffList);
    }

    public NTCarRouteSummary(CreateFrom src) {
        super(src);

        mGasoline = -1;
        mCharge = -1;
        // Set after super(src), so it replaces whatever transport value the base constructor
        // stored.
        mTransport = TransportMode.CAR.getValue();
    }

    /**
     * Value pair of base route index and difference type; equality and hash use both, so
     * CarSearchIdentifier can compare its lists element by element.
     */
    public static class BaseRouteDiff {

        @SerializedName("BaseRouteIndex")
        final private int mBaseRouteIndex;

        @SerializedName("Type")
        final private String mType;

        BaseRouteDiff(int baseRouteIndex, String type) {
            this.mBaseRouteIndex = baseRouteIndex;
            this.mType = type;
        }

        /**
         * ベースとなる経路インデックスを返します。
         * @return インデックス
         */
        public int getBaseRouteIndex() {
            return mBaseRouteIndex;
        }

        /**
         * 差分タイプを返します。
         * @return 差分タイプ
         */
        public String getType() {
            return mType;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof BaseRouteDiff)) return false;

            BaseRouteDiff that = (BaseRouteDiff) o;
            // TextUtils.equals treats two null types as equal, and a null type hashes as 0 below,
            // which keeps equals and hashCode consistent.
            return this.mBaseRouteIndex == that.mBaseRouteIndex
                    && TextUtils.equals(this.mType, that.mType);
        }

        @Override
        public int hashCode() {
            int result = 17;
            result = result * 31 + mBaseRouteIndex;
            result = result * 31 + (mType != null ? mType.hashCode() : 0);
            return result;
        }
    }

    /**
     * 車経路計算結果の検索条件を保持するクラス。
     */
    public static final class CarSearchIdentifier extends RouteSearchIdentifier {

        /**
         * Stores the list as given, null or empty included; getBaseRouteDiffList folds both cases
         * into null only when reading.
         */
        CarSearchIdentifier(int priority, int index, int depth,
                            int jamAvoidance, int byway, List<BaseRouteDiff> baseRouteDiffList) {
            super(priority, index);
            this.mDepth = depth;
            this.mJamAvoidance = jamAvoidance;
            this.mEnableByway = byway;
            this.mBaseRouteDiffList = baseRouteDiffList;
        }

        @SerializedName("Depth")
        final private int mDepth;
        @SerializedName("JamAvoidance")
        final private int mJamAvoidance;
        @SerializedName("EnableByway")
        final private int mEnableByway;
        @SerializedName("BaseRouteDiff")
        final private List<BaseRouteDiff> mBaseRouteDiffList;

        /**
         * Depth を返します。
         * @return Depth
         */
        public int getDepth() {
            return mDepth;
        }
        /**
         * 渋滞回避設定したかを返します。
         * @return 渋滞を回避するかどうか
         */
        public int getJamAvoidance() {
            return mJamAvoidance;
        }

        /**
         * バイパス利用設定を返します。
         * @return バイパス利用設定
         */
        public int getEnableByway() {
            return mEnableByway;
        }

        /**
         * 基準経路を返します。
         * <p>空の場合は null を返します。</p>
         * @return 基準経路
         */
        public List<BaseRouteDiff> getBaseRouteDiffList() {
            // Null and empty both give null, so callers test for null rather than size; a
            // non-empty list comes back as a read-only view, which still reflects changes made to
            // the underlying list.
            if (mBaseRouteDiffList == null || mBaseRouteDiffList.isEmpty()) {
                return null;
            } else {
                return Collections.unmodifiableList(mBaseRouteDiffList);
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof CarSearchIdentifier)) return false;

            CarSearchIdentifier that = (CarSearchIdentifier) o;
            if (this.mPriority != that.mPriority) return false;
            if (this.mIndex != that.mIndex) return false;
            if (this.mDepth != that.mDepth) return false;
            if (this.mJamAvoidance != that.mJamAvoidance) return false;
            if (this.mEnableByway != that.mEnableByway) return false;
            // List.equals compares the elements in order using BaseRouteDiff.equals; an empty list
            // and null are not equal here, although the getter reports both as null.
            return mBaseRouteDiffList != null ? mBaseRouteDiffList.equals(that.mBaseRouteDiffList)
                    : that.mBaseRouteDiffList == null;
        }

        @Override
        public int hashCode() {
            // Hashes the same six fields that equals compares, so equal identifiers hash alike,
            // and int overflow simply wraps; with priority 0 and index 0 the first two steps give
            // 17*31 = 527 and 527*31 = 16337.
            int result = 17;
            result = result * 31 + mPriority;
            result = result * 31 + mIndex;
            result = result * 31 + mDepth;
            result = result * 31 + mJamAvoidance;
            result = result * 31 + mEnableByway;
            result = result * 31 + (mBaseRouteDiffList != null ? mBaseRouteDiffList.hashCode() : 0);
            return result;
        }
    }

    /**
     * Has no constructor or setters; both sections arrive only through deserialization of the
     * Byways entries.
     */
    public static class BywayDiffPathSection {

        @SerializedName("Base")
        private PathSection mBaseSection;
        @SerializedName("Byway")
        private PathSection mBywaySection;

        /**
         * 使われなかった区間を返します。
         * @return 使われなかった区間
         */
        public PathSection getBaseSection() {
            return mBaseSection;
        }

        /**
         * 使われた区間を返します。
         * @return 使われた区間
         */
        public PathSection getBywaySection() {
            return mBywaySection;
        }
    }

    /**
     * Filled only by deserialization; link indexes and transit time are returned as read, with no
     * range checks.
     */
    public static class PathSection {

        /** サブルート番号 */
        @SerializedName("SubRouteIndex")
        private int mSubRouteIndex;
        /** 開始リンク */
        @SerializedName("BeginLink")
        private int mBeginLinkIndex;
        /** 終端リンク */
        @SerializedName("EndLink")
        private int mEndLinkIndex;
        /** 所要時間 */
        @SerializedName("TransitTime")
        private int mTransitTime;

        /**
         * 開始リンクを返します。
         * @return 開始リンク
         */
        public int getBeginLinkIndex() {
            return mBeginLinkIndex;
        }

        /**
         * 終端リンクを返します。
         * @return 終端リンク
         */
        public int getEndLinkIndex() {
            return mEndLinkIndex;
        }

        /**
         * サブルート番号を返します。
         * @return サブルート番号
         */
        public int getSubRouteIndex() {
            return mSubRouteIndex;
        }

        /**
         * 所要時間を返します。
         * @return 所要時間
         */
        public int getTransitTime() {
            return mTransitTime;
        }
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing NTCarRouteSummary;
     * addChargeDetail creates one through that implicit reference.
     */
    public class ChargeDetail {

        @SerializedName("Road")
        private String mName;
        @SerializedName("Sum")
        private int mCharge;
        @SerializedName("EtcDetail")
        private List<EtcDetail> mEtcDetails;

        ChargeDetail() {
            // Defaults give an empty name, a zero amount and no ETC list, so getEtcDetails returns
            // null until addEtcDetail or setEtcDetails runs.
            this.mName = "";
            this.mCharge = 0;
            this.mEtcDetails = null;
        }

        private ChargeDetail(String name, int charge) {
            this.mEtcDetails = null;
            this.mName = name;
            this.mCharge = charge;
        }

        ChargeDetail(String name, String etc, int charge, List<EtcDetail> etcDetails) {
            this.mName = name;
            this.mCharge = charge;
            this.mEtcDetails = etcDetails;
        }

        /**
         * 料金名称を返します。
         * @return 料金名称
         */
        public String getName() {
            return mName;
        }

        /**
         * 金額を返します。
         * @return 金額
         */
        public int getCharge() {
            return mCharge;
        }

        public void addEtcDetail(String etcType, int charge) {
            // Creates the list on first use, so the first call turns getEtcDetails from null into
            // a one-entry list.
            if (mEtcDetails == null) {
                mEtcDetails = new ArrayList<EtcDetail>();
            }
            mEtcDetails.add(new EtcDetail(etcType, charge));
        }

        /**
         * ETC料金詳細を返します。
         * @return ETC料金詳細
         */
        public List<EtcDetail> getEtcDetails() {
            // Returns the internal list itself, or null, so changes the caller makes show up in
            // this entry.
            return mEtcDetails;
        }

        /**
         * ETC料金詳細を設定します。
         * @param etcDetails ETC料金詳細
         */
        public void setEtcDetails(List<EtcDetail> etcDetails) {
            this.mEtcDetails = etcDetails;
        }
    }

    /**
     * Toll type label and amount for one ETC charge; values come from deserialization or from
     * addEtcDetail.
     */
    public static class EtcDetail {

        @SerializedName("TollType")
        private String mTollType;
        @SerializedName("Sum")
        private int mCharge;

        EtcDetail() {
            mTollType = "";
            mCharge = 0;
        }

        EtcDetail(String etcType, int charge) {
            this.mTollType = etcType;
            this.mCharge = charge;
        }

        /**
         * 料金種別を返します。
         * @return 種別
         */
        public String getTollType() {
            return mTollType;
        }

        /**
         * 金額を返します。
         * @return 金額
         */
        public int getCharge() {
            return mCharge;
        }
    }

    /**
     * 燃料消費量
     * @return 燃料消費量
     */
    public double getGasoline() {
        return mGasoline;
    }

    /**
     * 金額
     * @return 金額
     */
    public int getCharge() {
        return mCharge;
    }

    public void setGasoline(double gasoline) {
        this.mGasoline = gasoline;
    }

    public void setCharge(int charge) {
        this.mCharge = charge;
    }

    public void setDepth(int depth) {
        this.mDepth = depth;
    }

    public void setJamAvoidance(int jamAvoidance) {
        this.mJamAvoidance = jamAvoidance;
    }

    public void setEnableByway(int enableByway) {
        this.mEnableByway = enableByway;
    }

    public void setBaseRouteDiffList(List<BaseRouteDiff> baseRouteDiffList) {
        this.mBaseRouteDiffList = baseRouteDiffList;
    }

    public void addChargeDetail(String tollName, int toll) {
        // Uses the two-argument constructor, so the new entry has no ETC details until
        // addEtcDetail is called on it.
        mChargeDetailList.add(new ChargeDetail(tollName, toll));
    }

    public void clearChargeDetailList() {
        // Empties the list in place; afterwards getChargeDetailList returns null.
        mChargeDetailList.clear();
    }

    /**
     * 料金詳細を返します。
     * @return 料金詳細
     */
    public List<ChargeDetail> getChargeDetailList() {
        // Returns null for an empty list, but otherwise returns the live internal list rather than
        // the read-only view the other list getters give, so callers can add or remove entries.
        if (mChargeDetailList == null || mChargeDetailList.size() == 0) {
            return null;
        }
        return mChargeDetailList;
    }

    /**
     * バイパス利用設定した場合、ベース経路の使われなかった区間とバイパス経路の使われた区間の情報を返します。
     * @return 使われなかった区間・使われた区間の情報
     */
    public List<BywayDiffPathSection> getBywayDiffPathSectionList() {
        // Same rule as getBaseRouteDiffList: null when the list is absent or empty, otherwise a
        // read-only view.
        if (mBywayDiffPathSectionList == null || mBywayDiffPathSectionList.isEmpty()) {
            return null;
        } else {
            return Collections.unmodifiableList(mBywayDiffPathSectionList);
        }
    }

}
