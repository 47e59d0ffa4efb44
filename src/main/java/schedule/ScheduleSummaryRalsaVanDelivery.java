/*
 * Models a designated-route delivery as a start matter plus one goal matter, on top of the order
 * and status kept by ScheduleSummaryItem. Progress is measured only on the goal, so the count of
 * finished matters is 0 or 1 out of a total of 1. The start matter is shown but never counted.
 */
package schedule;

import java.util.Objects;

import delivery2.DeliveryStatus;
import matter.TelvaNiaMaster;

/**
 * A designated-route delivery: a start matter and one goal matter. Only the goal matter carries a
 * status, so it alone is counted.
 */
public final class ScheduleSummaryRalsaVanDelivery extends ScheduleSummaryItem {
    private final ScheduleSummaryRalsaVanStartMatter startMatter;
    private final ScheduleSummaryMatter goalMatter;

    public ScheduleSummaryRalsaVanDelivery(int deliveryOrder, DeliveryStatus deliveryStatus, ScheduleSummaryRalsaVanStartMatter startMatter, ScheduleSummaryMatter goalMatter) {
        super(deliveryOrder, deliveryStatus);
        this.startMatter = startMatter;
        this.goalMatter = goalMatter;
    }

    public final ScheduleSummaryRalsaVanStartMatter getStartMatter() {
        return startMatter;
    }

    public final ScheduleSummaryMatter getGoalMatter() {
        return goalMatter;
    }

    /** True when the goal matter has the master's work-end status. */
    public final boolean isGoalCompleted(TelvaNiaMaster master) {
        // Uses the package-private ScheduleSummaryMatter.isWorkEnded, so the master passed in
        // decides what completed means.
        return goalMatter.isWorkEnded(master);
    }

    @Override
    public int countMattersWithStatus(TelvaNiaMaster master) {
        // The goal alone counts: a finished goal gives 1 of 1 and an unfinished goal gives 0 of 1,
        // whatever the start matter's state.
        return isGoalCompleted(master) ? 1 : 0;
    }

    @Override
    public int getTotalMatterCount() {
        // Fixed at 1 to match the single counted goal; the start matter is not part of the total.
        return 1;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ScheduleSummaryRalsaVanDelivery)) return false;
        ScheduleSummaryRalsaVanDelivery o = (ScheduleSummaryRalsaVanDelivery) other;
        // Also compares the inherited order and status, so the same two matters in a different
        // slot are not equal.
        return getDeliveryOrder() == o.getDeliveryOrder() && Objects.equals(getDeliveryStatus(), o.getDeliveryStatus())
                && Objects.equals(startMatter, o.startMatter) && Objects.equals(goalMatter, o.goalMatter);
    }

    @Override
    public int hashCode() {
        // Hashes the same four values that equals compares.
        return Objects.hash(getDeliveryOrder(), getDeliveryStatus(), startMatter, goalMatter);
    }

    @Override
    public String toString() {
        return "ScheduleSummaryRalsaVanDelivery(deliveryOrder=" + getDeliveryOrder() + ", deliveryStatus=" + getDeliveryStatus()
                + ", startMatter=" + startMatter + ", goalMatter=" + goalMatter + ")";
    }
}
