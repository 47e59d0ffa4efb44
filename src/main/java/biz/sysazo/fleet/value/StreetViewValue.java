/*
 * Models a street view lookup response that Gson fills from JSON with a success flag and a Coord
 * holding integer latitude and longitude. Both classes are immutable and Serializable, and define
 * value equality, hashing and toString over all their fields. Each also has a mask-driven
 * constructor that substitutes defaults for selected arguments. A no-argument constructor uses it
 * to give all-default values: a null result with success false, or a Coord at 0,0.
 */
package biz.sysazo.fleet.value;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * ストリートビューデータ
 */
public final class StreetViewValue implements Serializable {

    @SerializedName("result")
    private final Coord result;
    @SerializedName("success")
    private final boolean success;

    /** 結果を取得する。 */
    public final Coord getResult() {
        return result;
    }

    /**
     * コンストラクタ
     * @param result 結果
     * @param success 成功／失敗
     */
    public StreetViewValue(final Coord result, final boolean success) {
        this.result = result;
        this.success = success;
    }

    /**
     * Bit 1 of mask replaces result with null and bit 2 replaces the flag with false; for example,
     * mask 2 keeps result but forces success to false. The marker argument is ignored.
     */
    public StreetViewValue(final Coord result, boolean z, final int mask, final DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : result, (mask & 2) != 0 ? false : z);
    }

    public StreetViewValue() {
        // Mask 3 sets both bits, so the passed values are discarded and the instance has a null
        // result and success false.
        this(null, false, 3, null);
    }

    @Override
    public boolean equals(final Object other) {
        if (this != other) {
            if (other instanceof StreetViewValue) {
                final StreetViewValue streetViewData = (StreetViewValue) other;
                // Intrinsics.areEqual accepts null on either side, so two responses with null
                // results are equal when their flags match.
                if (Intrinsics.areEqual(this.result, streetViewData.result)) {
                    if (this.success == streetViewData.success) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is h(result) * 31, plus 1 for success or 0 for failure; for example, a null
        // result with success true hashes to 1.
        int result = (this.result == null ? 0 : this.result.hashCode()) * 31;
        boolean z = this.success;
        int i = 1;
        if (!z) {
            i = 0;
        }
        return result + i;
    }

    @Override
    public String toString() {
        return "StreetViewValue(result=" + this.result + ", success=" + this.success + ")";
    }

    public static final class Coord implements Serializable {
        @SerializedName("lat")
        private final int lat;
        @SerializedName("lon")
        private final int lon;

        /** 緯度 */
        public final int getLat() {
            return lat;
        }

        /** 経度 */
        public final int getLon() {
            return lon;
        }

        /**
         * コンストラクタ
         * @param latMoSec 緯度
         * @param lonMoSec 経度
         */
        public Coord(final int latMoSec, final int lonMoSec) {
            lat = latMoSec;
            lon = lonMoSec;
        }

        public Coord(final int latMoSec, final int lonMoSec, final int mask, DefaultConstructorMarker defaultConstructorMarker) {
            // Bit 1 zeroes the latitude and bit 2 zeroes the longitude; Coord() passes mask 3,
            // giving 0,0.
            this((mask & 1) != 0 ? 0 : latMoSec, (mask & 2) != 0 ? 0 : lonMoSec);
        }

        public Coord() {
            this(0, 0, 3, null);
        }

        @Override
        public boolean equals(final Object other) {
            if (this != other) {
                if (other instanceof Coord) {
                    final Coord coord = (Coord) other;
                    if (this.lat == coord.lat) {
                        if (this.lon == coord.lon) {
                            return true;
                        }
                    }
                    return false;
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // For example, lat 2 and lon 5 give 2 * 31 + 5 = 67; int overflow wraps silently, and
            // equal coordinates still hash equally.
            return this.lat * 31 + this.lon;
        }

        @Override
        public String toString() {
            return "Coord(lat=" + this.lat + ", lon=" + this.lon + ")";
        }
    }
}
