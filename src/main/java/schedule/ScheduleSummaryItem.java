package schedule;

import delivery2.DeliveryStatus;
import matter.TelvaNiaMaster;

/**
 * One delivery of a day's schedule: a default delivery or a designated-route one.
 */
public abstract class ScheduleSummaryItem {
    private final int deliveryOrder;
    private final DeliveryStatus deliveryStatus;

    protected ScheduleSummaryItem(int deliveryOrder, DeliveryStatus deliveryStatus) {
        this.deliveryOrder = deliveryOrder;
        this.deliveryStatus = deliveryStatus;
    }

    public final int getDeliveryOrder() {
        return deliveryOrder;
    }

    public final DeliveryStatus getDeliveryStatus() {
        return deliveryStatus;
    }

    /** How many of the delivery's matters have the master's work-end status. */
    public abstract int countMattersWithStatus(TelvaNiaMaster master);

    public abstract int getTotalMatterCount();
}
