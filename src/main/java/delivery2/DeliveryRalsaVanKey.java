/*
 * Immutable key for a designated route: an optional set id, an optional car type code and a
 * required list of route line ids. It records once whether the set id is usable, and getIfValid
 * turns that into either this key or null. Equality and hashing cover only the three constructor
 * values.
 */
package delivery2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DeliveryRalsaVanKey {
    private final Integer ralsaVanSetId; // 指定経路セットID
    private final String carTypeCode; // 車種コード
    private final List routeLineIdList; // 路線IDのリスト
    private final boolean hasValidRouteSetId;

    public DeliveryRalsaVanKey(Integer ralsaVanSetId, String carTypeCode, List routeLineIdList) {
        Intrinsics.checkNotNullParameter(routeLineIdList, "routeLineIdList");
        this.ralsaVanSetId = ralsaVanSetId;
        this.carTypeCode = carTypeCode;
        this.routeLineIdList = routeLineIdList;
        // Reduces to: set id present and not 0, since the inner null test always holds once the
        // first passes. Examples: null gives false, 0 gives false, 7 gives true.
        this.hasValidRouteSetId = ralsaVanSetId != null && (ralsaVanSetId == null || ralsaVanSetId.intValue() != 0);
    }

    public final String getCarTypeCode() {
        return this.carTypeCode;
    }

    public final Integer getRalsaVanSetId() {
        return this.ralsaVanSetId;
    }

    public final List getRouteLineIdList() {
        return this.routeLineIdList;
    }

    /**
     * Returns this key when the set id is usable and null otherwise, so callers can treat an
     * unusable key like a missing one.
     */
    public final DeliveryRalsaVanKey getIfValid() {
        return this.hasValidRouteSetId ? this : null;
    }

    @Override
    public int hashCode() {
        int result = (this.ralsaVanSetId == null ? 0 : this.ralsaVanSetId.hashCode()) * 31;
        String str = this.carTypeCode;
        return ((result + (str != null ? str.hashCode() : 0)) * 31) + this.routeLineIdList.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeliveryRalsaVanKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ralsaVanSetId, ((DeliveryRalsaVanKey) other).ralsaVanSetId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.carTypeCode, ((DeliveryRalsaVanKey) other).carTypeCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.routeLineIdList, ((DeliveryRalsaVanKey) other).routeLineIdList)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        Integer num = this.ralsaVanSetId;
        String str = this.carTypeCode;
        List list = this.routeLineIdList;
        return "DeliveryRalsaVanKey(ralsaVanSetId=" + num + ", carTypeCode=" + str + ", routeLineIdList=" + list + ")";
    }
}
