/*
 * Pairs a car type id with a list of route line ids, and compares and hashes by both, so it can
 * act as a map key.
 */
package route.designated;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RalsaVanGeoJsonKey {
    private final int carTypeId;
    /**
     * Holds the same list object the caller passed. The key's hash follows the list's contents, so
     * changing the list while the key sits in a hash map leaves the entry under its old hash.
     */
    @NotNull
    private final List routeLineIdList;

    public final int getCarTypeId() {
        return this.carTypeId;
    }

    @NotNull
    public final List getRouteLineIdList() {
        return this.routeLineIdList;
    }

    public RalsaVanGeoJsonKey(final int carTypeId, @NotNull final List routeLineIdList) {
        Intrinsics.checkNotNullParameter(routeLineIdList, "routeLineIdList");
        this.carTypeId = carTypeId;
        this.routeLineIdList = routeLineIdList;
    }

    @Override
    public boolean equals(@Nullable final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RalsaVanGeoJsonKey)) {
            return false;
        } else {
            // Car type is compared first, then the lists. List equality goes element by element in
            // order, so [1, 2] and [2, 1] give different keys.
            final RalsaVanGeoJsonKey that = (RalsaVanGeoJsonKey) other;
            if (this.carTypeId != that.carTypeId) {
                return false;
            } else if (!Intrinsics.areEqual(this.routeLineIdList, that.routeLineIdList)) {
                return false;
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        final int result = Integer.hashCode(this.carTypeId);
        final int listHash = this.routeLineIdList.hashCode();
        return result * 31 + listHash;
    }

    @NotNull
    public String toString() {
        return "RalsaVanGeoJsonKey(carTypeId=" + this.carTypeId + ", routeLineIdList=" + this.routeLineIdList + ")";
    }
}
