/*
 * Carries a delivery count together with a map of delivery statuses. Nothing ties the count to the
 * map's size: the constructor accepts any int, negative included, and a count that differs from
 * the number of map entries.
 */
package app.schedule.model;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduleDataWithStatusMap {
    private final int deliveryCount;
    private final Map deliveryStatusMap;

    public ScheduleDataWithStatusMap(int deliveryCount, Map deliveryStatusMap) {
        Intrinsics.checkNotNullParameter(deliveryStatusMap, "deliveryStatusMap");
        this.deliveryCount = deliveryCount;
        // The map is kept by reference, so changes the caller makes later alter equals and
        // hashCode.
        this.deliveryStatusMap = deliveryStatusMap;
    }

    public final int getDeliveryCount() {
        return this.deliveryCount;
    }

    public final Map getDeliveryStatusMap() {
        return this.deliveryStatusMap;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ScheduleDataWithStatusMap)) {
            return false;
        }
        ScheduleDataWithStatusMap other = (ScheduleDataWithStatusMap) o;
        // The count is compared as a primitive first, so a differing count returns false before
        // the map is compared.
        if (this.deliveryCount != other.deliveryCount) {
            return false;
        }
        // Under the Map contract, equality depends on the key-value pairs only and not on
        // iteration order.
        if (!Intrinsics.areEqual(this.deliveryStatusMap, other.deliveryStatusMap)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: count 2 with an empty map (Map hash 0) gives 2*31+0 = 62.
        return Integer.hashCode(this.deliveryCount) * 31 + this.deliveryStatusMap.hashCode();
    }

    @Override
    public String toString() {
        return "ScheduleDataWithStatusMap(deliveryCount=" + this.deliveryCount + ", deliveryStatusMap="
                + this.deliveryStatusMap + ")";
    }
}
