/*
 * Walk route summary that adds a shade rate and shade-route settings to the base summary. The
 * constructor presets transport to WALK. getIdentifier combines priority, index and the ShadeRoute
 * into a WalkSearchIdentifier, and two walk summaries match when all three are equal by value.
 * ShadeRoute and WalkSearchIdentifier keep their fields final and implement equals and hashCode
 * consistently.
 */
package com.sysazo.components.routesearch.route;

import android.annotation.SuppressLint;

import com.sysazo.components.routesearch.search.ShadeType;
import com.sysazo.components.routesearch.search.TransportMode;

import com.google.gson.annotations.SerializedName;

/**
 * 徒歩経路サマリクラス.
 */
@SuppressLint("ParcelCreator")
public final class NTWalkRouteSummary extends NTRouteSummary {

    private static final String TAG = NTWalkRouteSummary.class.getSimpleName();

    /** 日陰率 */
    @SerializedName("ShadeRate")
    private Double mShadeRate;

    /** 日陰経路の設定値 */
    @SerializedName("ShadeRoute")
    private ShadeRoute mShadeRoute;

    /**
     * コンストラクタ.
     *
     * @param type 対象となる経路の作成元種別
     */
    public NTWalkRouteSummary(CreateFrom type) {
        super(type);
        // Presets WALK. parseSummary later overwrites this with its own transport argument.
        mTransport = TransportMode.WALK.getValue();
    }

    /**
     * 日陰率を取得する
     *
     * @return 日陰率 (日陰率取得不能時 マイナス値)
     */
    public double getShadeRate() {
        // The field is a boxed Double, which is null when the JSON had no ShadeRate, so an absent
        // value returns -1.0.
        return (mShadeRate != null) ? mShadeRate : -1;
    }

    /**
     * @return 徒歩経路サマリの識別子を取得する
     */
    @Override
    public WalkSearchIdentifier getIdentifier() {
        // Builds a new identifier on every call and shares the current mShadeRoute reference,
        // which may be null.
        return new WalkSearchIdentifier(mPriority, mIndex, mShadeRoute);
    }

    /**
     * 日陰率を設定する.
     *
     * @param shadeRate 日陰率
     */
    public void setShadeRate(double shadeRate) {
        mShadeRate = shadeRate;
    }

    /**
     * 日陰経路の設定値
     */
    public static final class ShadeRoute {

        @SerializedName("ShadePriority")
        private final int mShadePriority;

        @SerializedName("IndoorUtilization")
        private final int mIndoorUtilization;

        /**
         * Package-private, so outside this package instances come from Gson's reflective
         * deserialization.
         */
        ShadeRoute(int shadePriority, int indoorUtilization) {
            mShadePriority = shadePriority;
            mIndoorUtilization = indoorUtilization;
        }

        /**
         * Two ShadeRoute objects are equal when both ints match.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ShadeRoute)) {
                return false;
            }
            final ShadeRoute other = (ShadeRoute) o;
            if (mShadePriority != other.mShadePriority) {
                return false;
            }
            return mIndoorUtilization == other.mIndoorUtilization;
        }

        /**
         * Converts the raw int through ShadeType.fromValue on each call.
         */
        public ShadeType getShadePriority() {
            return ShadeType.fromValue(mShadePriority);
        }

        @Override
        public int hashCode() {
            // Uses 17 and 31 over both fields. For example, priority 1 and indoor 0 give
            // (17*31+1)*31+0 = 16368.
            int hash = 17;
            hash = hash * 31 + mShadePriority;
            hash = hash * 31 + mIndoorUtilization;
            return hash;
        }

        /**
         * Returns true when mIndoorUtilization is exactly 0, and false for any other value.
         */
        public boolean isShadeConsiderIndoor() {
            return mIndoorUtilization == 0;
        }
    }

    /**
     *  徒歩経路検索で用いる識別子
     *
     *  本識別子が一致する場合は同一の経路として扱う
     *
     */
    public static final class WalkSearchIdentifier extends NTRouteSummary.RouteSearchIdentifier {

        private final ShadeRoute mShadeRoute;

        /**
         * コンストラクタ.
         *
         * @param priority      プライオリティ値
         * @param index         インデックス値
         * @param shadeRoute    日陰経路の設定値
         */
        WalkSearchIdentifier(int priority, int index, ShadeRoute shadeRoute) {
            super(priority, index);
            mShadeRoute = shadeRoute;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // The class is final, so an instanceof check cannot match a subclass and equality
            // stays symmetric.
            if (!(o instanceof WalkSearchIdentifier)) {
                return false;
            }
            WalkSearchIdentifier other = (WalkSearchIdentifier) o;
            if (mPriority != other.mPriority) {
                return false;
            }
            if (mIndex != other.mIndex) {
                return false;
            }
            // Compares shade routes with null handling, so two null values count as equal.
            if (mShadeRoute != null) {
                return mShadeRoute.equals(other.mShadeRoute);
            }
            return other.mShadeRoute == null;
        }

        public ShadeRoute getShadeRoute() {
            return mShadeRoute;
        }

        @Override
        public int hashCode() {
            // Matches equals field by field, and a null shade route adds 0. For example, priority
            // 1, index 2 and a null route give ((17*31+1)*31+2)*31 = 507470.
            int hash = 17;
            hash = hash * 31 + mPriority;
            hash = hash * 31 + mIndex;
            hash = hash * 31 + (mShadeRoute != null ? mShadeRoute.hashCode() : 0);
            return hash;
        }
    }
}
