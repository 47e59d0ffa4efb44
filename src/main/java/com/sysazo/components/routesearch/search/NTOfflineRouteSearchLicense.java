/*
 * Describes offline route search license settings that Gson turns into nested JSON. The object
 * graph is built completely in the constructors. The top-level accessors reach through CarLicense
 * to the single boolean flag, and toJson serializes the whole tree under the keys given by
 * SerializedName.
 */
package com.sysazo.components.routesearch.search;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * オフライン経路探索のライセンスを設定するクラス.
 */
public final class NTOfflineRouteSearchLicense {
    @SerializedName("car")
    private final CarLicense mCarLicense;

    public NTOfflineRouteSearchLicense() {
        // Building the nested chain here means the accessors never see a null inner object.
        mCarLicense = new CarLicense();
    }

    /**
     * ZENRINの道路標高データを利用するフラグを取得する.
     *
     * @return 道路標高データを利用するフラグ
     */
    public boolean isUseRoadElevationData() {
        return mCarLicense.mZenrinCarLicense.isUseRoadElevationData();
    }

    /**
     * ZENRINの道路標高データを利用するフラグを設定する.
     *
     * @param useRoadElevationData 道路標高データを利用するフラグ
     */
    public void setUseRoadElevationData(boolean useRoadElevationData) {
        mCarLicense.mZenrinCarLicense.setUseRoadElevationData(useRoadElevationData);
    }

    /**
     * JSON形式に変換する.
     *
     * @return JSON形式のデータ
     */
    public String toJson() {
        // A new Gson is created on each call. Keys come from SerializedName rather than the Java
        // field names, so the flag sits two objects deep.
        return new Gson().toJson(this);
    }

    public static final class CarLicense {
        @SerializedName("zenrin")
        private final ZenrinCarLicense mZenrinCarLicense;

        public CarLicense() {
            mZenrinCarLicense = new ZenrinCarLicense();
        }
    }

    public static final class ZenrinCarLicense {
        @SerializedName("hanyo_koukan_dh")
        private boolean mIsUseRoadElevationData;

        /**
         * コンストラクタ.
         */
        public ZenrinCarLicense() {

        }

        /**
         * ZENRINの道路標高データを利用するフラグを取得する.
         *
         * @return 道路標高データを利用するフラグ
         */
        public boolean isUseRoadElevationData() {
            return mIsUseRoadElevationData;
        }

        /**
         * ZENRINの道路標高データを利用するフラグを設定する.
         *
         * @param useRoadElevationData 道路標高データを利用するフラグ
         */
        public void setUseRoadElevationData(boolean useRoadElevationData) {
            mIsUseRoadElevationData = useRoadElevationData;
        }
    }
}
