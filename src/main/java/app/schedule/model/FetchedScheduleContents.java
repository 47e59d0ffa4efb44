/*
 * Holds what was fetched for one schedule date: the date, the per-delivery fetch results, the
 * offices and the visits, as one immutable value. All four arguments are null-checked before any
 * field is set. The lists are kept by reference and not copied, so the caller's later edits show
 * through the getters and change equals and hashCode. Equality needs all four fields to match, and
 * List equality is order-sensitive, so the same visits in another order make two contents unequal.
 */
package app.schedule.model;

import java.time.LocalDate;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class FetchedScheduleContents {
    private final LocalDate targetDate;
    private final List deliveryFetchModelList;
    private final List officeList;
    private final List visitList;

    public FetchedScheduleContents(LocalDate targetDate, List deliveryFetchModelList, List officeList, List visitList) {
        // Checks run in parameter order, so when several arguments are null the exception names
        // the first of them, targetDate before any list.
        Intrinsics.checkNotNullParameter(targetDate, "targetDate");
        Intrinsics.checkNotNullParameter(deliveryFetchModelList, "deliveryFetchModelList");
        Intrinsics.checkNotNullParameter(officeList, "officeList");
        Intrinsics.checkNotNullParameter(visitList, "visitList");
        this.targetDate = targetDate;
        this.deliveryFetchModelList = deliveryFetchModelList;
        this.officeList = officeList;
        this.visitList = visitList;
    }

    public final List getDeliveryFetchModelList() {
        return this.deliveryFetchModelList;
    }

    public final List getOfficeList() {
        return this.officeList;
    }

    public final LocalDate getTargetDate() {
        return this.targetDate;
    }

    public final List getVisitList() {
        return this.visitList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FetchedScheduleContents)) {
            return false;
        }
        FetchedScheduleContents other = (FetchedScheduleContents) o;
        // Intrinsics.areEqual is a null-safe equals; since every field is non-null here, it
        // reduces to calling equals on this object's field.
        if (!Intrinsics.areEqual(this.targetDate, other.targetDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deliveryFetchModelList, other.deliveryFetchModelList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.officeList, other.officeList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.visitList, other.visitList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Fields fold in declaration order as result*31 + next; with a date hash d and all three
        // lists empty (hash 1 each) this is ((d*31+1)*31+1)*31+1 = d*29791 + 993, wrapping on int
        // overflow.
        return ((this.targetDate.hashCode() * 31 + this.deliveryFetchModelList.hashCode()) * 31
                + this.officeList.hashCode()) * 31 + this.visitList.hashCode();
    }

    @Override
    public String toString() {
        return "FetchedScheduleContents(targetDate=" + this.targetDate + ", deliveryFetchModelList="
                + this.deliveryFetchModelList + ", officeList=" + this.officeList + ", visitList=" + this.visitList
                + ")";
    }
}
