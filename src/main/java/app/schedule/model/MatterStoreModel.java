/*
 * Holds the data needed to store one scheduled matter: its date, two ordering ints, the matter
 * itself, its route search condition and a van key. Equality checks all six fields in declaration
 * order, comparing the ints with != and the objects with null-safe equals, and returns false at
 * the first mismatch. hashCode folds in the same six fields in the same order, so the two methods
 * stay consistent.
 */
package app.schedule.model;

import app.matter4.Matter;
import delivery2.DeliveryRalsaVanKey;
import delivery2.DeliveryRouteSearchCondition;
import java.time.LocalDate;
import kotlin.jvm.internal.Intrinsics;

/**
 * One matter placed in the schedule for targetDate, positioned by deliveryOrder and matterOrder.
 * Neither order is range-checked, so any int is accepted, including negatives and duplicates.
 * ralsaVanKey is the only optional field and may be null.
 */
public final class MatterStoreModel {
    private final LocalDate targetDate;
    private final int deliveryOrder;
    private final Matter matter;
    private final int matterOrder;
    private final DeliveryRouteSearchCondition routeSearchCondition;
    private final DeliveryRalsaVanKey ralsaVanKey;

    public MatterStoreModel(LocalDate targetDate, int deliveryOrder, Matter matter, int matterOrder, DeliveryRouteSearchCondition routeSearchCondition, DeliveryRalsaVanKey ralsaVanKey) {
        Intrinsics.checkNotNullParameter(targetDate, "targetDate");
        Intrinsics.checkNotNullParameter(matter, "matter");
        // The van key gets no check here, so a null argument reaches the field unchanged.
        Intrinsics.checkNotNullParameter(routeSearchCondition, "routeSearchCondition");
        this.targetDate = targetDate;
        this.deliveryOrder = deliveryOrder;
        this.matter = matter;
        this.matterOrder = matterOrder;
        this.routeSearchCondition = routeSearchCondition;
        this.ralsaVanKey = ralsaVanKey;
    }

    public final int getDeliveryOrder() {
        return this.deliveryOrder;
    }

    /**
     * Unlike every other getter in this class, this one can return null, so callers must handle
     * that case.
     */
    public final DeliveryRalsaVanKey getRalsaVanKey() {
        return this.ralsaVanKey;
    }

    public final Matter getMatter() {
        return this.matter;
    }

    public final int getMatterOrder() {
        return this.matterOrder;
    }

    public final DeliveryRouteSearchCondition getRouteSearchCondition() {
        return this.routeSearchCondition;
    }

    public final LocalDate getTargetDate() {
        return this.targetDate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MatterStoreModel)) {
            return false;
        }
        MatterStoreModel other = (MatterStoreModel) o;
        if (!Intrinsics.areEqual(this.targetDate, other.targetDate)) {
            return false;
        }
        // The orders are compared by value, so two models that differ only in deliveryOrder or
        // only in matterOrder are unequal.
        if (this.deliveryOrder != other.deliveryOrder) {
            return false;
        }
        if (!Intrinsics.areEqual(this.matter, other.matter)) {
            return false;
        }
        if (this.matterOrder != other.matterOrder) {
            return false;
        }
        if (!Intrinsics.areEqual(this.routeSearchCondition, other.routeSearchCondition)) {
            return false;
        }
        // areEqual treats two null keys as equal and a null key against a non-null key as unequal.
        if (!Intrinsics.areEqual(this.ralsaVanKey, other.ralsaVanKey)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the int itself, so the orders feed in directly; deliveryOrder
        // is multiplied by 31^4 = 923521, so changing it from 3 to 4 shifts the hash by 923521,
        // modulo int overflow.
        int result = ((((this.targetDate.hashCode() * 31 + Integer.hashCode(this.deliveryOrder)) * 31
                + this.matter.hashCode()) * 31 + Integer.hashCode(this.matterOrder)) * 31
                + this.routeSearchCondition.hashCode()) * 31;
        DeliveryRalsaVanKey ralsaVanKey = this.ralsaVanKey;
        // A null key adds 0, so a null key and a key whose hash is 0 give the same hash, while
        // equals still tells them apart.
        return result + (ralsaVanKey == null ? 0 : ralsaVanKey.hashCode());
    }

    @Override
    public String toString() {
        return "MatterStoreModel(targetDate=" + this.targetDate + ", deliveryOrder=" + this.deliveryOrder
                + ", matter=" + this.matter + ", matterOrder=" + this.matterOrder + ", routeSearchCondition="
                + this.routeSearchCondition + ", ralsaVanKey=" + this.ralsaVanKey + ")";
    }
}
