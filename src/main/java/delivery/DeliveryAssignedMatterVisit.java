/*
 * Immutable value that pairs a matter id, held as a raw long, with an order number and a Visit.
 * Equality, hashing and text all handle the long through MatterId's helpers.
 */
package delivery;

import app.matter4.MatterId;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.visit3.Visit;

public final class DeliveryAssignedMatterVisit {
    private final long matterId;
    private final int order;
    private final Visit visit;

    // The marker parameter only sets this signature apart from the private one.
    public DeliveryAssignedMatterVisit(long matterId, int order, Visit visit, DefaultConstructorMarker marker) {
        // Delegates to the private constructor, which does the null check.
        this(matterId, order, visit);
    }

    private DeliveryAssignedMatterVisit(long matterId, int order, Visit visit) {
        // A null visit fails here, so getVisit never returns null.
        Intrinsics.checkNotNullParameter(visit, "visit");
        this.matterId = matterId;
        this.order = order;
        this.visit = visit;
    }

    public final long getMatterId() {
        return matterId;
    }

    public final int getOrder() {
        return order;
    }

    public final Visit getVisit() {
        return visit;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof DeliveryAssignedMatterVisit))
            return false;
        DeliveryAssignedMatterVisit other2 = (DeliveryAssignedMatterVisit) other;
        // The ids are compared through MatterId.areEqual rather than ==, which keeps the id's own
        // equality rule.
        if (!MatterId.areEqual(matterId, other2.matterId))
            return false;
        if (order != other2.order)
            return false;
        if (!Intrinsics.areEqual(visit, other2.visit))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier chain: if MatterId.hashOf gives 1, order is 2 and visit hashes to
        // 3, the result is (1*31+2)*31+3 = 1026, with overflow wrapping.
        return (((MatterId.hashOf(matterId) * 31) + Integer.hashCode(order)) * 31) + visit.hashCode();
    }

    @Override
    public String toString() {
        return "DeliveryAssignedMatterVisit(matterId=" + MatterId.stringOf(matterId) + ", order=" + order + ", visit=" + visit + ")";
    }
}
