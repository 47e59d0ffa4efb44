/*
 * Result holder with an optional departure office, a required list of matter visits and an
 * optional arrival office, with value equality over all three.
 */
package delivery;

import java.util.List;

import office.Office;
import kotlin.jvm.internal.Intrinsics;

public final class GetDeliveryWithAssignedIxroVikVisitsUseCaseResult {
    private final Office departureOffice;
    private final List matterVisitList;
    private final Office arrivalOffice;

    /**
     * The list reference is stored as given, not copied, so later changes by the caller show
     * through getMatterVisitList.
     */
    public GetDeliveryWithAssignedIxroVikVisitsUseCaseResult(Office departureOffice, List matterVisitList, Office arrivalOffice) {
        Intrinsics.checkNotNullParameter(matterVisitList, "matterVisitList");
        this.departureOffice = departureOffice;
        this.matterVisitList = matterVisitList;
        this.arrivalOffice = arrivalOffice;
    }

    public final Office getArrivalOffice() {
        return arrivalOffice;
    }

    public final Office getDepartureOffice() {
        return departureOffice;
    }

    /**
     * Element types are not checked on construction; this getter only types the raw list.
     */
    public final List<DeliveryAssignedMatterVisit> getMatterVisitList() {
        return matterVisitList;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof GetDeliveryWithAssignedIxroVikVisitsUseCaseResult))
            return false;
        GetDeliveryWithAssignedIxroVikVisitsUseCaseResult other2 = (GetDeliveryWithAssignedIxroVikVisitsUseCaseResult) other;
        // Intrinsics.areEqual treats two nulls as equal, so results without offices can still
        // match.
        if (!Intrinsics.areEqual(departureOffice, other2.departureOffice))
            return false;
        if (!Intrinsics.areEqual(matterVisitList, other2.matterVisitList))
            return false;
        if (!Intrinsics.areEqual(arrivalOffice, other2.arrivalOffice))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A null office hashes as 0: with both offices null and a list hash of 5, the result is
        // (0*31+5)*31+0 = 155.
        int result = departureOffice == null ? 0 : departureOffice.hashCode();
        return (((result * 31) + matterVisitList.hashCode()) * 31) + (arrivalOffice != null ? arrivalOffice.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "GetDeliveryWithAssignedIxroVikVisitsUseCaseResult(departureOffice=" + departureOffice + ", matterVisitList=" + matterVisitList + ", arrivalOffice=" + arrivalOffice + ")";
    }
}
