/*
 * Turns one day's ScheduleSummary into the state of a schedule list. Companion.buildUiState maps
 * each summary item to a delivery UI model according to its subtype and records whether the day is
 * past. The constructor then derives the display mode and the list of visible deliveries. Hiding
 * finished matters drops the items whose completion is visible. equals, hashCode and toString use
 * only the four constructor inputs, since the display mode and visible list are computed from
 * them.
 */
package biz.sysazo.fleet.app.schedule.top.list;

import kotlin.NoWhenBranchMatchedException;

import app.matter.menu.DefaultDeliveryUiModel;
import app.matter.menu.DeliveryUiModel;
import app.matter.menu.RalsaVanDeliveryUiModel;
import app.matter.menu.ScheduleDisplayMode;

import kotlin.collections.CollectionsKt;

import matter.TelvaNiaMaster;

import schedule.ScheduleSummary;
import schedule.ScheduleSummaryDefaultDelivery;
import schedule.ScheduleSummaryRalsaVanDelivery;
import schedule.ScheduleSummaryItem;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ScheduleListUiState {
    public static final Companion Companion = new Companion();
    private final List deliveryList;
    private final boolean isPastSchedule;
    private final boolean shouldHideFinishedMatter;
    private final boolean shouldHidePastSchedule;
    private final ScheduleDisplayMode scheduleListState;
    private final List visibleDeliveryList;

    public ScheduleListUiState(List deliveryList, boolean isPastSchedule, boolean shouldHideFinishedMatter,
            boolean shouldHidePastSchedule) {
        this.deliveryList = deliveryList;
        this.isPastSchedule = isPastSchedule;
        this.shouldHideFinishedMatter = shouldHideFinishedMatter;
        this.shouldHidePastSchedule = shouldHidePastSchedule;
        // Cases are checked in order and the first match wins: hidden past day, empty day, every
        // item finished while finished ones are hidden, otherwise show the list. Example: a past
        // day with hiding of past schedules on is PAST_RESTRICTED even with an empty deliveryList.
        // A current day whose three items are all finished, with hiding of finished on, is
        // ALL_HIDDEN.
        scheduleListState = shouldHidePastSchedule && isPastSchedule ? ScheduleDisplayMode.PAST_RESTRICTED
                : deliveryList.isEmpty() ? ScheduleDisplayMode.EMPTY_SCHEDULE
                : shouldHideFinishedMatter && filterNotFinished().isEmpty() ? ScheduleDisplayMode.ALL_HIDDEN
                : ScheduleDisplayMode.SHOW_LIST;
        // With hiding off, the full list is exposed as it is; with hiding on, a new filtered list
        // is built.
        visibleDeliveryList = shouldHideFinishedMatter ? filterNotFinished() : deliveryList;
    }

    private List filterNotFinished() {
        ArrayList<Object> notFinished = new ArrayList<>();
        for (Object item : deliveryList) {
            // A visible completion marks an item as finished. Every element must be a
            // DeliveryUiModel, or the cast throws ClassCastException.
            if (!((DeliveryUiModel) item).isCompletionVisible()) {
                notFinished.add(item);
            }
        }
        return notFinished;
    }

    public final ScheduleDisplayMode getScheduleListState() {
        return scheduleListState;
    }

    public final List<DeliveryUiModel> getVisibleDeliveryList() {
        return visibleDeliveryList;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScheduleListUiState)) {
            return false;
        }
        ScheduleListUiState state = (ScheduleListUiState) other;
        if (!Objects.equals(deliveryList, state.deliveryList)) {
            return false;
        }
        if (isPastSchedule != state.isPastSchedule) {
            return false;
        }
        if (shouldHideFinishedMatter != state.shouldHideFinishedMatter) {
            return false;
        }
        return shouldHidePastSchedule == state.shouldHidePastSchedule;
    }

    @Override
    public int hashCode() {
        // deliveryList can be dereferenced directly because the constructor already called isEmpty
        // on it.
        int result = deliveryList.hashCode() * 31;
        result = (result + (isPastSchedule ? 1 : 0)) * 31;
        result = (result + (shouldHideFinishedMatter ? 1 : 0)) * 31;
        return result + (shouldHidePastSchedule ? 1 : 0);
    }

    @Override
    public String toString() {
        return "ScheduleListUiState(deliveryList=" + deliveryList + ", isPastSchedule=" + isPastSchedule
                + ", shouldHideFinishedMatter=" + shouldHideFinishedMatter + ", shouldHidePastSchedule="
                + shouldHidePastSchedule + ")";
    }

    public static ScheduleListUiState buildUiState(ScheduleSummary schedule, TelvaNiaMaster statusMaster,
            LocalDate currentDate, boolean isEditMode, boolean isConNumberVisibleInSignGiven,
            boolean shouldHideFinishedMatter, boolean shouldHidePastSchedule, List cardMenuTypeList) {
        return Companion.buildUiState(schedule, statusMaster, currentDate, isEditMode,
                isConNumberVisibleInSignGiven, shouldHideFinishedMatter, shouldHidePastSchedule, cardMenuTypeList);
    }

    public static final class Companion {
        private Companion() {}

        public final ScheduleListUiState buildUiState(
                ScheduleSummary schedule,
                TelvaNiaMaster statusMaster,
                LocalDate currentDate,
                boolean isEditMode,
                boolean isConNumberVisibleInSignGiven,
                boolean shouldHideFinishedMatter,
                boolean shouldHidePastSchedule,
                List cardMenuTypeList) {
            // Both flags compare the schedule date with currentDate; a future date sets neither.
            boolean isToday = Objects.equals(schedule.getTargetDate(), currentDate);
            boolean isPastSchedule = schedule.getTargetDate().isBefore(currentDate);
            Iterable deliveryItems = schedule.getDeliveryList();
            // Pre-sizes the list to the item count when the source is a Collection, otherwise to
            // 10.
            ArrayList<Object> deliveryList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(deliveryItems, 10));
            for (ScheduleSummaryItem item : (Iterable<ScheduleSummaryItem>) deliveryItems) {
                Object deliveryUiModel;
                if (item instanceof ScheduleSummaryDefaultDelivery) {
                    // Only this factory receives isEditMode.
                    deliveryUiModel = DefaultDeliveryUiModel.FACTORY.create(
                            schedule.getTargetDate(),
                            (ScheduleSummaryDefaultDelivery) item,
                            statusMaster,
                            isEditMode,
                            isConNumberVisibleInSignGiven,
                            isToday,
                            shouldHideFinishedMatter,
                            cardMenuTypeList);
                } else {
                    // Only the two summary subtypes are handled; any other item throws
                    // NoWhenBranchMatchedException and aborts the whole build.
                    if (!(item instanceof ScheduleSummaryRalsaVanDelivery)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // Unlike the default branch, this factory takes no edit-mode flag.
                    deliveryUiModel = RalsaVanDeliveryUiModel.FACTORY.create(
                            schedule.getTargetDate(),
                            (ScheduleSummaryRalsaVanDelivery) item,
                            statusMaster,
                            isConNumberVisibleInSignGiven,
                            isToday,
                            shouldHideFinishedMatter,
                            cardMenuTypeList);
                }
                deliveryList.add(deliveryUiModel);
            }
            // shouldHideFinishedMatter goes both to each item factory and to the state, which uses
            // it to filter the visible list.
            return new ScheduleListUiState(deliveryList, isPastSchedule, shouldHideFinishedMatter,
                    shouldHidePastSchedule);
        }
    }
}
