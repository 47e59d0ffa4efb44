/*
 * Holds one ordinary delivery of a day's schedule summary: a departure office, an ordered matter
 * list and an arrival office, with the order and status kept by the base class. Either office may
 * be null, because ScheduleSummary.create passes null when it cannot find the office. Matter
 * counts are worked out from the list on each call. Equality, hashing and the text form all use
 * the same five values.
 */
package schedule;

import java.util.List;
import java.util.Objects;

import delivery2.DeliveryStatus;
import matter.TelvaNiaMaster;

/**
 * A delivery that leaves an office, visits its matters in order and may return to an office.
 */
public final class ScheduleSummaryDefaultDelivery extends ScheduleSummaryItem {
    private final ScheduleSummaryOffice departureOffice;
    /**
     * Stored as it was passed; this class neither copies nor changes it.
     */
    private final List<ScheduleSummaryMatter> matterList;
    private final ScheduleSummaryOffice arrivalOffice;

    public ScheduleSummaryDefaultDelivery(int deliveryOrder, DeliveryStatus deliveryStatus, ScheduleSummaryOffice departureOffice, List<ScheduleSummaryMatter> matterList, ScheduleSummaryOffice arrivalOffice) {
        super(deliveryOrder, deliveryStatus);
        this.departureOffice = departureOffice;
        this.matterList = matterList;
        this.arrivalOffice = arrivalOffice;
    }

    public final ScheduleSummaryOffice getDepartureOffice() {
        return departureOffice;
    }

    public final List<ScheduleSummaryMatter> getMatterList() {
        return matterList;
    }

    public final ScheduleSummaryOffice getArrivalOffice() {
        return arrivalOffice;
    }

    @Override
    public int countMattersWithStatus(TelvaNiaMaster master) {
        // Counts the matters for which isWorkEnded(master) is true; for example, three matters
        // with two of them ended give 2.
        int count = 0;
        for (ScheduleSummaryMatter matter : matterList) {
            if (matter.isWorkEnded(master)) count++;
        }
        return count;
    }

    @Override
    public int getTotalMatterCount() {
        return matterList.size();
    }

    /** True when every matter has the master's work-end status. */
    public final boolean allMattersHaveStatus(TelvaNiaMaster master) {
        // An empty list gives 0 == 0, so a delivery with no matters counts as all ended.
        return countMattersWithStatus(master) == matterList.size();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ScheduleSummaryDefaultDelivery)) return false;
        ScheduleSummaryDefaultDelivery o = (ScheduleSummaryDefaultDelivery) other;
        // Order and status come from the base class, so two deliveries with the same offices and
        // matters but different orders are not equal.
        return getDeliveryOrder() == o.getDeliveryOrder() && Objects.equals(getDeliveryStatus(), o.getDeliveryStatus())
                && Objects.equals(departureOffice, o.departureOffice) && Objects.equals(matterList, o.matterList)
                && Objects.equals(arrivalOffice, o.arrivalOffice);
    }

    @Override
    public int hashCode() {
        // Hashes the same five values that equals compares, so equal deliveries always have equal
        // hashes.
        return Objects.hash(getDeliveryOrder(), getDeliveryStatus(), departureOffice, matterList, arrivalOffice);
    }

    @Override
    public String toString() {
        return "ScheduleSummaryDefaultDelivery(deliveryOrder=" + getDeliveryOrder() + ", deliveryStatus=" + getDeliveryStatus()
                + ", departureOffice=" + departureOffice + ", matterList=" + matterList + ", arrivalOffice=" + arrivalOffice + ")";
    }
}
