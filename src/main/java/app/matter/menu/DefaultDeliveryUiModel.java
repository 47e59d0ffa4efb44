/*
 * Builds the display model for an ordinary delivery: a header, optional departure and arrival
 * offices, and its matter rows. The nested factory converts a ScheduleSummaryDefaultDelivery piece
 * by piece through the other models' factories. It then asks the delivery whether all matters have
 * the master's status and hands everything to the constructor. The constructor derives, once, the
 * unflagged matters, the list to show under the hide-finished setting, and whether a completion
 * marker appears. Equality and hashing cover only the constructor inputs, since the derived values
 * follow from them.
 */
package app.matter.menu;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import matter.TelvaNiaMaster;
import schedule.ScheduleSummaryDefaultDelivery;
import schedule.ScheduleSummaryMatter;

public final class DefaultDeliveryUiModel implements DeliveryUiModel {

    public static final DefaultDeliveryFactory FACTORY = new DefaultDeliveryFactory(null);
    private final int deliveryOrder;
    private final DeliveryHeaderUiModel header;
    private final DepartureOfficeUiModel departureOffice;
    private final List<MatterItemUiModel> matterList;
    private final ArrivalOfficeItemUiModel arrivalOffice;
    private final boolean hasWholeDeliveryCompleted;
    private final boolean shouldHideFinishedMatter;
    /**
     * Matters whose isFlagged() is false, kept in their original order; this same list becomes the
     * visible list when finished matters are hidden.
     */
    private final List<MatterItemUiModel> unfinishedMatters;
    private final List<MatterItemUiModel> visibleMatters;
    private final boolean completionVisible;

    public DefaultDeliveryUiModel(int deliveryOrder, DeliveryHeaderUiModel header, DepartureOfficeUiModel departureOffice, List<MatterItemUiModel> matterList, ArrivalOfficeItemUiModel arrivalOffice, boolean hasWholeDeliveryCompleted, boolean shouldHideFinishedMatter) {
        Intrinsics.checkNotNullParameter(header, "header");
        Intrinsics.checkNotNullParameter(matterList, "matterList");
        this.deliveryOrder = deliveryOrder;
        this.header = header;
        this.departureOffice = departureOffice;
        this.matterList = matterList;
        this.arrivalOffice = arrivalOffice;
        this.hasWholeDeliveryCompleted = hasWholeDeliveryCompleted;
        this.shouldHideFinishedMatter = shouldHideFinishedMatter;
        
        // unfinishedMatters: isFlagged()=false の案件のみ
        List<MatterItemUiModel> mattersToDisplay = getMatterList();
        // The filter reads through getMatterList(), so it sees exactly the list the getter
        // exposes.
        List<MatterItemUiModel> unfinished = new ArrayList();
        for (Object matterObj : mattersToDisplay) {
            MatterItemUiModel matter = (MatterItemUiModel) matterObj;
            if (!matter.isFlagged()) {
                unfinished.add(matter);
            }
        }
        this.unfinishedMatters = unfinished;
        
        // visibleMatters: 完了案件を隠す設定に応じてmatterListまたはunfinishedMattersを選択
        this.visibleMatters = !this.shouldHideFinishedMatter 
            ? getMatterList()
            : unfinished;
        
        // The marker shows only when finished matters are hidden and the whole delivery is
        // complete; hide true with all complete gives true, while hide false never shows it even
        // when all are complete.
        this.completionVisible = this.shouldHideFinishedMatter && hasWholeDeliveryCompleted;
    }

    @Override // app.matter.menu.DeliveryUiModel
    public boolean isCompletionVisible() {
        return this.completionVisible;
    }

    @Override // app.matter.menu.DeliveryUiModel
    public DeliveryHeaderUiModel getHeader() {
        return this.header;
    }

    public final ArrivalOfficeItemUiModel getArrivalOffice() {
        return this.arrivalOffice;
    }

    public final int getDeliveryOrder() {
        return this.deliveryOrder;
    }

    public final DepartureOfficeUiModel getDepartureOffice() {
        return this.departureOffice;
    }

    public List<MatterItemUiModel> getMatterList() {
        return this.matterList;
    }

    public final List<MatterItemUiModel> getVisibleMatters() {
        return this.visibleMatters;
    }

    public static final class DefaultDeliveryFactory {
        public DefaultDeliveryFactory(DefaultConstructorMarker marker) {
            this();
        }

        private DefaultDeliveryFactory() {
        }

        /**
         * Parts are built in turn: the header from the delivery summary, then the departure office
         * (null if absent), then one matter row per source matter in source order, then the
         * arrival office with the navigation flag, then the completion flag.
         */
        public final DefaultDeliveryUiModel create(LocalDate targetDate, ScheduleSummaryDefaultDelivery delivery, TelvaNiaMaster statusMaster, boolean naviRestricted, boolean hasCustomField, boolean isTodaySchedule, boolean shouldHideFinishedMatter, List cardMenuTypeList) {
            Intrinsics.checkNotNullParameter(targetDate, "targetDate");
            Intrinsics.checkNotNullParameter(delivery, "delivery");
            Intrinsics.checkNotNullParameter(statusMaster, "statusMaster");
            Intrinsics.checkNotNullParameter(cardMenuTypeList, "cardMenuTypeList");
            int deliveryOrder = delivery.getDeliveryOrder();
            DeliveryHeaderUiModel header = DeliveryHeaderUiModel.FACTORY.create(targetDate, delivery, statusMaster, isTodaySchedule, hasCustomField);
            DepartureOfficeUiModel departureOffice = DepartureOfficeUiModel.FACTORY.create(delivery.getDepartureOffice());
            Iterable matters = delivery.getMatterList();
            // Initial capacity is the source size when it is a collection, otherwise the default
            // of 10.
            ArrayList mappedMatters = new ArrayList(CollectionsKt.collectionSizeOrDefault(matters, 10));
            for (Object item : matters) {
                ScheduleSummaryMatter matter = (ScheduleSummaryMatter) item;
                mappedMatters.add(MatterItemUiModel.Companion.create(matter, statusMaster, cardMenuTypeList));
            }
            List matterList = (List) mappedMatters;
            ArrivalOfficeItemUiModel arrivalOffice = ArrivalOfficeItemUiModel.FACTORY.create(delivery.getArrivalOffice(), naviRestricted);
            // The result of allMattersHaveStatus with the status master becomes
            // hasWholeDeliveryCompleted, which the constructor uses for the completion marker.
            boolean hasWholeDeliveryCompleted = delivery.allMattersHaveStatus(statusMaster);
            return new DefaultDeliveryUiModel(deliveryOrder, header, departureOffice, matterList, arrivalOffice, hasWholeDeliveryCompleted, shouldHideFinishedMatter);
        }
    }

    // equals/hashCode/toString

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DefaultDeliveryUiModel)) return false;
        DefaultDeliveryUiModel o = (DefaultDeliveryUiModel) other;
        if (deliveryOrder != o.deliveryOrder) return false;
        if (!Intrinsics.areEqual(header, o.header)) return false;
        if (!Intrinsics.areEqual(departureOffice, o.departureOffice)) return false;
        // List equality compares matter rows element by element in order, so the same matters in a
        // different order make two models unequal.
        if (!Intrinsics.areEqual(matterList, o.matterList)) return false;
        if (!Intrinsics.areEqual(arrivalOffice, o.arrivalOffice)) return false;
        if (hasWholeDeliveryCompleted != o.hasWholeDeliveryCompleted) return false;
        if (shouldHideFinishedMatter != o.shouldHideFinishedMatter) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(deliveryOrder);
        result = 31 * result + header.hashCode();
        // departureOffice and arrivalOffice are null when the delivery lacks them, and each then
        // hashes as 0.
        result = 31 * result + (departureOffice == null ? 0 : departureOffice.hashCode());
        result = 31 * result + matterList.hashCode();
        result = 31 * result + (arrivalOffice != null ? arrivalOffice.hashCode() : 0);
        result = 31 * result + (hasWholeDeliveryCompleted ? 1 : 0);
        result = 31 * result + (shouldHideFinishedMatter ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DefaultDeliveryUiModel("
            + "deliveryOrder=" + deliveryOrder + ", "
            + "header=" + header + ", "
            + "departureOffice=" + departureOffice + ", "
            + "matterList=" + matterList + ", "
            + "arrivalOffice=" + arrivalOffice + ", "
            + "hasWholeDeliveryCompleted=" + hasWholeDeliveryCompleted + ", "
            + "shouldHideFinishedMatter=" + shouldHideFinishedMatter + ")";
    }

}
