/*
 * Header model for a delivery card; both the default and the RalsaVan delivery factories in this
 * package build it. Its factory reads the order, status, finished count and total count from any
 * ScheduleSummaryItem. It marks the header as RalsaVan when the item is a
 * ScheduleSummaryRalsaVanDelivery. The constructor builds the order and progress labels and a
 * DeliveryStatusUiModel once, so the getters only return stored values. Equality and hashing use
 * the eight constructor inputs, not the derived labels.
 */
package app.matter.menu;

import java.time.LocalDate;

import biz.sysazo.fleet.R;
import delivery2.DeliveryStatus;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import matter.TelvaNiaMaster;
import schedule.ScheduleSummaryRalsaVanDelivery;
import schedule.ScheduleSummaryItem;
import app.text.TextResource;

public final class DeliveryHeaderUiModel {

    public static final DeliveryHeaderFactory FACTORY = new DeliveryHeaderFactory(null);
    private final LocalDate targetDate;
    private final int deliveryOrder;
    private final DeliveryStatus deliveryStatus;
    /**
     * Built from the status and the today flag, so the status button's look depends on whether the
     * schedule is for today.
     */
    private final DeliveryStatusUiModel statusUiModel;
    private final TextResource orderLabel;
    private final TextResource progressLabel;
    private final boolean customFieldEnabled;
    private final boolean notRalsaVan;
    /**
     * Count returned by countMattersWithStatus for the master; together with totalMatterNum it
     * fills the progress label.
     */
    private final int workEndMatterCount;
    private final int totalMatterNum;
    private final boolean customFieldSetting;
    private final boolean isRalsaVan;
    private final boolean isTodaySchedule;

    public DeliveryHeaderUiModel(LocalDate targetDate, int deliveryOrder, DeliveryStatus deliveryStatus, int workEndMatterCount, int totalMatterNum, boolean isTodaySchedule, boolean isRalsaVan, boolean customFieldSetting) {
        Intrinsics.checkNotNullParameter(targetDate, "targetDate");
        this.targetDate = targetDate;
        this.deliveryOrder = deliveryOrder;
        this.deliveryStatus = deliveryStatus;
        this.workEndMatterCount = workEndMatterCount;
        this.totalMatterNum = totalMatterNum;
        this.isTodaySchedule = isTodaySchedule;
        this.isRalsaVan = isRalsaVan;
        this.customFieldSetting = customFieldSetting;
        // Each label pairs a format resource with its arguments; for example, order 2 passes 2,
        // and 3 finished out of 5 passes 3 then 5.
        this.orderLabel = TextResource.companion.ofResourceFormat(R.string.schedule_list_item_delivery_order_format, Integer.valueOf(this.deliveryOrder));
        this.progressLabel = TextResource.companion.ofResourceFormat(R.string.schedule_list_item_delivery_progress_format, Integer.valueOf(this.workEndMatterCount), Integer.valueOf(this.totalMatterNum));
        // notRalsaVan is always the inverse of isRalsaVan.
        this.notRalsaVan = !isRalsaVan;
        // Mirrors the hasCustomField value given to the factory.
        this.customFieldEnabled = customFieldSetting;
        this.statusUiModel = new DeliveryStatusUiModel(deliveryStatus, isTodaySchedule);
    }

    public final int getDeliveryOrder() {
        return this.deliveryOrder;
    }

    public final TextResource getOrderLabel() {
        return this.orderLabel;
    }

    public final TextResource getProgressLabel() {
        return this.progressLabel;
    }

    public final DeliveryStatus getDeliveryStatus() {
        return this.deliveryStatus;
    }

    public final DeliveryStatusUiModel getStatusUiModel() {
        return this.statusUiModel;
    }

    public final boolean getCustomFieldEnabled() {
        return this.customFieldEnabled;
    }

    public final boolean getNotRalsaVan() {
        return this.notRalsaVan;
    }

    public static final class DeliveryHeaderFactory {
        public DeliveryHeaderFactory(DefaultConstructorMarker marker) {
            this();
        }

        private DeliveryHeaderFactory() {
        }

        public final DeliveryHeaderUiModel create(LocalDate targetDate, ScheduleSummaryItem delivery, TelvaNiaMaster telvaNiaMaster, boolean isTodaySchedule, boolean hasCustomField) {
            Intrinsics.checkNotNullParameter(targetDate, "targetDate");
            Intrinsics.checkNotNullParameter(delivery, "delivery");
            Intrinsics.checkNotNullParameter(telvaNiaMaster, "telvaNiaMaster");
            // The RalsaVan flag comes from the runtime type, so any item not of type
            // ScheduleSummaryRalsaVanDelivery gives a header whose notRalsaVan is true.
            return new DeliveryHeaderUiModel(targetDate, delivery.getDeliveryOrder(), delivery.getDeliveryStatus(), delivery.countMattersWithStatus(telvaNiaMaster), delivery.getTotalMatterCount(), isTodaySchedule, delivery instanceof ScheduleSummaryRalsaVanDelivery, hasCustomField);
        }
    }

    // equals/hashCode/toString

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DeliveryHeaderUiModel)) return false;
        DeliveryHeaderUiModel o = (DeliveryHeaderUiModel) other;
        if (!Intrinsics.areEqual(targetDate, o.targetDate)) return false;
        if (deliveryOrder != o.deliveryOrder) return false;
        // Enum values are compared by identity, which also treats two null statuses as equal.
        if (deliveryStatus != o.deliveryStatus) return false;
        if (workEndMatterCount != o.workEndMatterCount) return false;
        if (totalMatterNum != o.totalMatterNum) return false;
        if (isTodaySchedule != o.isTodaySchedule) return false;
        if (isRalsaVan != o.isRalsaVan) return false;
        if (customFieldSetting != o.customFieldSetting) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = targetDate.hashCode();
        result = 31 * result + Integer.hashCode(deliveryOrder);
        result = 31 * result + (deliveryStatus == null ? 0 : deliveryStatus.hashCode());
        result = 31 * result + Integer.hashCode(workEndMatterCount);
        result = 31 * result + Integer.hashCode(totalMatterNum);
        result = 31 * result + (isTodaySchedule ? 1 : 0);
        result = 31 * result + (isRalsaVan ? 1 : 0);
        result = 31 * result + (customFieldSetting ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // customFieldSetting is printed under the label isCustomFieldEnabled.
        return "DeliveryHeaderUiModel("
            + "targetDate=" + targetDate + ", "
            + "deliveryOrder=" + deliveryOrder + ", "
            + "deliveryStatus=" + deliveryStatus + ", "
            + "workEndMatterCount=" + workEndMatterCount + ", "
            + "totalMatterNum=" + totalMatterNum + ", "
            + "isTodaySchedule=" + isTodaySchedule + ", "
            + "isRalsaVan=" + isRalsaVan + ", "
            + "isCustomFieldEnabled=" + customFieldSetting + ")";
    }

}
