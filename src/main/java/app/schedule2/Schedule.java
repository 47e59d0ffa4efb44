/*
 * Holds one day's deliveries together with the last delivery in the list whose status is STARTED.
 * The constructor scans the list once and caches that delivery, so getLastStartedDelivery never
 * searches again.
 */
package app.schedule2;

import java.time.LocalDate;
import java.util.List;
import java.util.ListIterator;

import delivery2.Delivery;
import delivery2.DeliveryStatus;
import kotlin.jvm.internal.Intrinsics;

public final class Schedule {

    private final LocalDate targetDate;

    private final List<Delivery> deliveryList;

    /**
     * Derived from deliveryList at construction and left out of equals, hashCode and toString. It
     * is null when no entry is STARTED or when the list is empty.
     */
    private final Delivery lastStartedDelivery;

    public final List<Delivery> getDeliveryList() {
        return this.deliveryList;
    }

    public final Delivery getLastStartedDelivery() {
        return this.lastStartedDelivery;
    }

    public final LocalDate getTargetDate() {
        return this.targetDate;
    }

    public Schedule(LocalDate targetDate, List<Delivery> deliveryList) {
        Intrinsics.checkNotNullParameter(targetDate, "targetDate");
        Intrinsics.checkNotNullParameter(deliveryList, "deliveryList");
        this.targetDate = targetDate;
        // The list is kept as passed, not copied, so the cached delivery reflects the list only as
        // it was when this constructor ran.
        this.deliveryList = deliveryList;
        // walk backwards to find the last delivery that has started, or null if none has
        ListIterator<Delivery> listIterator = deliveryList.listIterator(deliveryList.size());
        Delivery delivery;
        while (true) {
            if (!listIterator.hasPrevious()) {
                delivery = null;
                break;
            }
            // Example: statuses in list order STARTED, other, STARTED, other. Scanning from the
            // end skips the fourth entry and stops at the third, which becomes the result.
            delivery = listIterator.previous();
            if (delivery.getDeliveryStatus() == DeliveryStatus.STARTED) {
                break;
            }
        }
        this.lastStartedDelivery = delivery;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Schedule)) {
            return false;
        }
        Schedule schedule = (Schedule) other;
        if (!Intrinsics.areEqual(this.targetDate, schedule.targetDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deliveryList, schedule.deliveryList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return (this.targetDate.hashCode() * 31) + this.deliveryList.hashCode();
    }

    @Override
    public String toString() {
        return "Schedule(targetDate=" + this.targetDate + ", deliveryList=" + this.deliveryList + ')';
    }
}
