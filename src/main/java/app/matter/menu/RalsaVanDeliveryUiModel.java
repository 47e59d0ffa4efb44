/*
 * Display model for a RalsaVan delivery, which has one start matter and one goal matter instead of
 * a matter list. The factory builds the shared header, the start row and the goal row from a
 * ScheduleSummaryRalsaVanDelivery. It takes the completion flag from whether the goal is
 * completed. The constructor then decides whether the goal row stays visible under the
 * hide-finished setting and whether the completion marker appears. Equality and hashing cover the
 * five constructor inputs only.
 */
package app.matter.menu;

import java.time.LocalDate;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import matter.TelvaNiaMaster;
import schedule.ScheduleSummaryRalsaVanDelivery;

public final class RalsaVanDeliveryUiModel implements DeliveryUiModel {
    public static final RalsaVanDeliveryFactory FACTORY = new RalsaVanDeliveryFactory(null);
    private final DeliveryHeaderUiModel header;
    private final RalsaVanStartMatterItemUiModel startMatter;
    private final MatterItemUiModel goalMatter;
    private final List<MatterItemUiModel> goalMatterList;
    private final boolean hasWholeDeliveryCompleted;
    private final boolean shouldHideFinishedMatter;
    private final MatterItemUiModel visibleGoalMatter;
    private final boolean completionVisible;

    public RalsaVanDeliveryUiModel(DeliveryHeaderUiModel header, RalsaVanStartMatterItemUiModel startMatter, MatterItemUiModel goalMatter, boolean hasWholeDeliveryCompleted, boolean shouldHideFinishedMatter) {
        Intrinsics.checkNotNullParameter(header, "header");
        Intrinsics.checkNotNullParameter(startMatter, "startMatter");
        Intrinsics.checkNotNullParameter(goalMatter, "goalMatter");
        this.header = header;
        this.startMatter = startMatter;
        this.goalMatter = goalMatter;
        this.hasWholeDeliveryCompleted = hasWholeDeliveryCompleted;
        this.shouldHideFinishedMatter = shouldHideFinishedMatter;
        // Wraps the single goal matter in a one-element list.
        this.goalMatterList = CollectionsKt.listOf(goalMatter);
        // When finished matters are hidden and the goal is flagged, the visible goal is null, so
        // the view must cope with a missing goal row; hide true with a flagged goal gives null,
        // and hide false always keeps the goal.
        this.visibleGoalMatter = (this.shouldHideFinishedMatter && goalMatter.isFlagged()) ? null : goalMatter;
        // Same rule as the default delivery: the marker appears only when hiding is on and the
        // delivery counts as complete.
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

    public final RalsaVanStartMatterItemUiModel getStartMatter() {
        return this.startMatter;
    }

    public final MatterItemUiModel getVisibleGoalMatter() {
        return this.visibleGoalMatter;
    }

    public static final class RalsaVanDeliveryFactory {
        public RalsaVanDeliveryFactory(DefaultConstructorMarker marker) {
            this();
        }

        private RalsaVanDeliveryFactory() {
        }

        public final RalsaVanDeliveryUiModel create(LocalDate targetDate, ScheduleSummaryRalsaVanDelivery delivery, TelvaNiaMaster statusMaster, boolean hasCustomField, boolean isTodaySchedule, boolean shouldHideFinishedMatter, List cardMenuTypeList) {
            Intrinsics.checkNotNullParameter(targetDate, "targetDate");
            Intrinsics.checkNotNullParameter(delivery, "delivery");
            Intrinsics.checkNotNullParameter(statusMaster, "statusMaster");
            Intrinsics.checkNotNullParameter(cardMenuTypeList, "cardMenuTypeList");
            // Completion here comes from isGoalCompleted with the status master, so only the goal
            // matter decides it; the start row is built from the start matter alone, without the
            // status master or card menu types.
            return new RalsaVanDeliveryUiModel(DeliveryHeaderUiModel.FACTORY.create(targetDate, delivery, statusMaster, isTodaySchedule, hasCustomField), RalsaVanStartMatterItemUiModel.FACTORY.create(delivery.getStartMatter()), MatterItemUiModel.Companion.create(delivery.getGoalMatter(), statusMaster, cardMenuTypeList), delivery.isGoalCompleted(statusMaster), shouldHideFinishedMatter);
        }
    }

    // equals/hashCode/toString

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RalsaVanDeliveryUiModel)) return false;
        RalsaVanDeliveryUiModel o = (RalsaVanDeliveryUiModel) other;
        if (!Intrinsics.areEqual(header, o.header)) return false;
        if (!Intrinsics.areEqual(startMatter, o.startMatter)) return false;
        if (!Intrinsics.areEqual(goalMatter, o.goalMatter)) return false;
        if (hasWholeDeliveryCompleted != o.hasWholeDeliveryCompleted) return false;
        if (shouldHideFinishedMatter != o.shouldHideFinishedMatter) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = header.hashCode();
        result = 31 * result + startMatter.hashCode();
        result = 31 * result + goalMatter.hashCode();
        result = 31 * result + (hasWholeDeliveryCompleted ? 1 : 0);
        result = 31 * result + (shouldHideFinishedMatter ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RalsaVanDeliveryUiModel("
            + "header=" + header + ", "
            + "startMatter=" + startMatter + ", "
            + "goalMatter=" + goalMatter + ", "
            + "hasWholeDeliveryCompleted=" + hasWholeDeliveryCompleted + ", "
            + "shouldHideFinishedMatter=" + shouldHideFinishedMatter + ")";
    }

}
