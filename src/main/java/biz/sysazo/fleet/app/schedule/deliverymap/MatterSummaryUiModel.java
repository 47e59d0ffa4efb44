/*
 * Turns one schedule summary matter into the display state for a delivery-map summary card.
 * Companion.create copies the matter's fields, turns the order number into text, and wraps the
 * detail listener so that it receives the source matter. The constructor then derives every
 * display value once, so the many getters only read fields. The preferred-date text comes from one
 * of two formatters, chosen by the runtime type of the preference. Each text getter has a matching
 * visibility getter, and a view shows that text only when its flag is set.
 */
package biz.sysazo.fleet.app.schedule.deliverymap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import biz.sysazo.fleet.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.matter4.MatterId;

import app.preference.PreferDateTime;
import app.preference.PreferTimezone;
import app.preference.Preference;
import app.preference.TimezoneItem;

import schedule.ScheduleSummaryMatter;

import app.text.TextResource;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Objects;

public final class MatterSummaryUiModel {
    public static final Companion Companion = new Companion();

    /**
     * java.time formatters are immutable and thread-safe, so these static copies are shared by all
     * instances. The date-only pattern keeps a trailing space that the time-only pattern lacks.
     */
    private static final DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("yyyy年M月d日(E) ");
    private static final DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern("HH:mm");
    private static final DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy年M月d日(E) HH:mm");

    private final long matterId;
    @NonNull
    private final String order;
    @NonNull
    private final String visitName;
    @NonNull
    private final String address;
    @NonNull
    private final Preference preferDate;
    @Nullable
    private final LocalDateTime estimateArrivalDateTime;
    private final int mergeMatterCount;
    private final boolean hasSpecialInstruction;
    private final boolean hasParking;
    @NonNull
    private final Function0<Unit> onClickDetail;

    /**
     * Derived fields are computed once in the constructor from the inputs above. They are left out
     * of equals, hashCode and toString, which use only the inputs.
     */
    private final boolean hasPreferDate;
    @NonNull
    private final TextResource summary;
    private final boolean hasEstimateArrival;
    @NonNull
    private final TextResource etaText;
    private final boolean hasMergeMatter;
    @NonNull
    private final TextResource badgeText;
    private final boolean needsAttention;

    private MatterSummaryUiModel(long matterId,
                                 @NonNull String order,
                                 @NonNull String visitName,
                                 @NonNull String address,
                                 @NonNull Preference preferDate,
                                 @Nullable LocalDateTime estimateArrivalDateTime,
                                 int mergeMatterCount,
                                 boolean hasSpecialInstruction,
                                 boolean hasParking,
                                 @NonNull Function0<Unit> onClickDetail) {
        this.matterId = matterId;
        this.order = order;
        this.visitName = visitName;
        this.address = address;
        this.preferDate = preferDate;
        this.estimateArrivalDateTime = estimateArrivalDateTime;
        this.mergeMatterCount = mergeMatterCount;
        this.hasSpecialInstruction = hasSpecialInstruction;
        this.hasParking = hasParking;
        this.onClickDetail = onClickDetail;

        // A count of 0 or 1 gives false, so a lone matter gets no merge flag; a count of 3 gives
        // true.
        this.hasMergeMatter = mergeMatterCount > 1;
        // Any one of the three flags is enough to mark the card for attention.
        this.needsAttention = hasMergeMatter || hasSpecialInstruction || hasParking;
        this.hasPreferDate = !preferDate.isEmpty();
        // The preference's runtime type selects the formatter. Any other Preference subtype makes
        // construction fail with NoWhenBranchMatchedException.
        if (preferDate instanceof PreferDateTime) {
            this.summary = formatPreferTime((PreferDateTime) preferDate);
        } else if (preferDate instanceof PreferTimezone) {
            this.summary = formatDeliveryTimeSlot((PreferTimezone) preferDate);
        } else {
            throw new NoWhenBranchMatchedException();
        }
        this.hasEstimateArrival = estimateArrivalDateTime != null;
        // The label is built even when there is no estimate, using an empty text then.
        // hasEstimateArrival is what tells the view whether to show it.
        this.etaText = TextResource.Companion.ofResource(R.string.schedule_delivery_map_matter_summary_estimated_time_of_arrival_title)
                .plus(TextResource.Companion.ofText(
                        estimateArrivalDateTime != null ? estimateArrivalDateTime.format(dateTimeFormatter) : ""
                ));
        // Built for every count, including 0 or 1; isCountVisible decides whether it is shown.
        this.badgeText = TextResource.Companion.ofResourceFormatted(R.string.schedule_delivery_map_matter_summary_badge_merge_matter, mergeMatterCount);
    }

    public final long getMatterId() {
        return matterId;
    }

    @NonNull
    public final String getOrder() {
        return order;
    }

    @NonNull
    public final String getVisitName() {
        return visitName;
    }

    @NonNull
    public final String getAddress() {
        return address;
    }

    @NonNull
    public final TextResource getSummary() {
        return summary;
    }

    public final boolean hasEstimateArrival() {
        return hasEstimateArrival;
    }

    @NonNull
    public final TextResource getEtaText() {
        return etaText;
    }

    public final boolean isMergeMatter() {
        return hasMergeMatter;
    }

    @NonNull
    public final TextResource getBadgeText() {
        return badgeText;
    }

    public final boolean hasSpecialInstruction() {
        return hasSpecialInstruction;
    }

    public final boolean hasParking() {
        return hasParking;
    }

    public final boolean hasPreferDate() {
        return hasPreferDate;
    }

    public final boolean isNeedsAttention() {
        return needsAttention;
    }

    /**
     * Runs the callback supplied at creation. When the model is built through Companion.create,
     * this passes the source ScheduleSummaryMatter to the outer listener.
     */
    public final void openDetail() {
        onClickDetail.invoke();
    }

    /**
     * Has the same effect as openDetail.
     */
    public final void onPositionClick() {
        openDetail();
    }

    /**
     * These property-style accessors return the same fields as the has... methods above.
     */
    public final boolean getHasSpecialInstruction() {
        return hasSpecialInstruction;
    }

    public final boolean getHasParking() {
        return hasParking;
    }

    public final boolean getHasPreferDate() {
        return hasPreferDate;
    }

    public final boolean getHasEstimateArrival() {
        return hasEstimateArrival;
    }

    /** The bare arrival time, or null with no estimate. */
    @Nullable
    public final String getTime() {
        return estimateArrivalDateTime != null ? estimateArrivalDateTime.format(timeFormatter) : null;
    }

    /**
     * Returns the order text, which create fills with the position number it was given.
     */
    @NonNull
    public final String getStatus() {
        return order;
    }

    @NonNull
    public final TextResource getNameText() {
        return TextResource.Companion.ofText(visitName);
    }

    /**
     * An empty visit name hides the name row; its text is still available from getNameText.
     */
    public final boolean isNameVisible() {
        return !visitName.isEmpty();
    }

    @NonNull
    public final TextResource getSummaryText() {
        return summary;
    }

    public final boolean isSummaryVisible() {
        return hasPreferDate;
    }

    @NonNull
    public final TextResource getCountText() {
        return badgeText;
    }

    public final boolean isCountVisible() {
        return hasMergeMatter;
    }

    /**
     * The detail row follows the arrival estimate, not the detail callback.
     */
    public final boolean isDetailVisible() {
        return hasEstimateArrival;
    }

    public final boolean isMemoVisible() {
        return hasSpecialInstruction;
    }

    /**
     * The container shows when any of merged matters, a special instruction or parking is present.
     */
    public final boolean isContainerVisible() {
        return needsAttention;
    }

    @NonNull
    @Override
    public String toString() {
        return "MatterSummaryUiModel(" +
                "matterId=" + MatterId.stringOf(matterId) +
                ", order=" + order +
                ", visitName=" + visitName +
                ", address=" + address +
                ", preferDate=" + preferDate +
                ", estimateArrivalDateTime=" + estimateArrivalDateTime +
                ", mergeMatterCount=" + mergeMatterCount +
                ", hasSpecialInstruction=" + hasSpecialInstruction +
                ", hasParking=" + hasParking +
                ", onClickDetail=" + onClickDetail +
                ')';
    }

    /**
     * Compares only the constructor inputs, with matter ids going through MatterId.areEqual. The
     * click callback takes part too, so two models with the same data are equal only if their
     * callback objects compare equal.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (!(o instanceof MatterSummaryUiModel)) return false;

        final MatterSummaryUiModel that = (MatterSummaryUiModel) o;
        if (!MatterId.areEqual(matterId, that.matterId)) return false;
        if (!order.equals(that.order)) return false;
        if (!visitName.equals(that.visitName)) return false;
        if (!address.equals(that.address)) return false;
        if (!preferDate.equals(that.preferDate)) return false;
        if (!Objects.equals(estimateArrivalDateTime, that.estimateArrivalDateTime)) return false;
        if (mergeMatterCount != that.mergeMatterCount) return false;
        if (hasSpecialInstruction != that.hasSpecialInstruction) return false;
        if (hasParking != that.hasParking) return false;
        if (!onClickDetail.equals(that.onClickDetail)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes the same inputs as equals, in the same order, with the usual factor of 31, so
        // equal models hash equally.
        int result = MatterId.hashOf(matterId);
        result = 31 * result + order.hashCode();
        result = 31 * result + visitName.hashCode();
        result = 31 * result + address.hashCode();
        result = 31 * result + preferDate.hashCode();
        result = 31 * result + Objects.hashCode(estimateArrivalDateTime);
        result = 31 * result + Integer.hashCode(mergeMatterCount);
        result = 31 * result + (hasSpecialInstruction ? 1 : 0);
        result = 31 * result + (hasParking ? 1 : 0);
        result = 31 * result + onClickDetail.hashCode();
        return result;
    }

    @NonNull
    private TextResource formatPreferTime(@NonNull PreferDateTime preferTime) {
        // Each half is formatted only when present; a missing half stays null and selects one of
        // the branches below.
        final LocalDate preferredDate = preferTime.getDate();
        final String date = preferredDate != null ? preferredDate.format(dateFormatter) : null;
        final LocalTime preferredTime = preferTime.getTime();
        final String time = preferredTime != null ? preferredTime.format(timeFormatter) : null;
        // There are four cases. Both halves give title + date + time. Date only gives title + date
        // + the default time resource. Time only gives title + the default date resource + time.
        // Neither gives an empty text, while hasPreferDate still depends only on
        // preferDate.isEmpty.
        if (date != null && time != null) {
            return TextResource.Companion.ofResource(R.string.schedule_delivery_map_matter_summary_prefer_time_title)
                    .plus(TextResource.Companion.ofText(date))
                    .plus(TextResource.Companion.ofText(time));
        } else if (date != null) {
            return TextResource.Companion.ofResource(R.string.schedule_delivery_map_matter_summary_prefer_time_title)
                    .plus(TextResource.Companion.ofText(date))
                    .plus(TextResource.Companion.ofResource(R.string.schedule_list_item_time_default));
        } else if (time != null) {
            return TextResource.Companion.ofResource(R.string.schedule_delivery_map_matter_summary_prefer_time_title)
                    .plus(TextResource.Companion.ofResource(R.string.schedule_list_item_date_default))
                    .plus(TextResource.Companion.ofText(time));
        } else {
            return TextResource.Companion.ofText("");
        }
    }

    @NonNull
    private TextResource formatDeliveryTimeSlot(@NonNull PreferTimezone preferTimezone) {
        // the first timezone with the smallest display order
        TimezoneItem activeTimeSlot = null;
        // This starting value is never used in a comparison, because the first item is taken while
        // activeTimeSlot is still null. The strict greater-than keeps the earlier item on ties, so
        // display orders 5, 2, 2 select the second item.
        int minDisplayOrder = 0;
        for (TimezoneItem timezoneItem : preferTimezone.getTimezoneList()) {
            final int displayOrder = timezoneItem.getDisplayOrder();
            if (activeTimeSlot == null || minDisplayOrder > displayOrder) {
                activeTimeSlot = timezoneItem;
                minDisplayOrder = displayOrder;
            }
        }
        // An empty timezone list gives an empty text.
        if (activeTimeSlot == null) {
            return TextResource.Companion.ofText("");
        }
        // The date and start time come from the slot start. Only the time part of the end is used,
        // so a slot ending on another day shows just its end time.
        final String date = activeTimeSlot.getStartDate().toLocalDate().format(dateFormatter);
        final String startTime = activeTimeSlot.getStartDate().toLocalTime().format(timeFormatter);
        final String endTime = activeTimeSlot.getEndDate().toLocalTime().format(timeFormatter);
        var timeText = TextResource.Companion.ofResource(R.string.schedule_delivery_map_matter_summary_prefer_time_title)
                .plus(TextResource.Companion.ofText(date))
                .plus(TextResource.Companion.ofResourceFormatted(R.string.schedule_list_item_timezone, new Object[]{startTime, endTime}));
        // With more than one slot, for example three, the extra resource is appended after the
        // chosen slot; a single slot gets none.
        if (preferTimezone.getTimezoneList().size() > 1) {
            timeText = timeText.plus(TextResource.Companion.ofResource(R.string.schedule_delivery_map_matter_summary_timezone_other));
        }
        return timeText;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Converts the integer order with String.valueOf, so 4 becomes "4". Visit name and address
         * are taken from the matter's visit summary.
         */
        @NonNull
        public static MatterSummaryUiModel create(@NonNull ScheduleSummaryMatter matterSummary,
                                           int order,
                                           @NonNull Function1<? super ScheduleSummaryMatter, Unit> onClickDetail) {
            return new MatterSummaryUiModel(
                    matterSummary.getMatterId(),
                    String.valueOf(order),
                    matterSummary.getVisitSummary().getVisitName(),
                    matterSummary.getVisitSummary().getAddress(),
                    matterSummary.getPreferDate(),
                    matterSummary.getEstimateArrivalDateTime(),
                    matterSummary.getMergeMatterCount(),
                    matterSummary.hasSpecialInstruction(),
                    matterSummary.hasParking(),
                    new ClickDetailCallback(onClickDetail, matterSummary)
            );
        }

        /**
         * A zero-argument adapter that keeps the matter so the one-argument listener receives it
         * on each click; super(0) gives the lambda an arity of 0.
         */
        private static class ClickDetailCallback extends Lambda<Unit> implements Function0<Unit> {
            private final Function1<? super ScheduleSummaryMatter, Unit> onClickDetail;
            private final ScheduleSummaryMatter matterSummary;

            private ClickDetailCallback(Function1<? super ScheduleSummaryMatter, Unit> onClickDetail, ScheduleSummaryMatter matterSummary) {
                super(0);
                this.onClickDetail = onClickDetail;
                this.matterSummary = matterSummary;
            }

            @Override
            public Unit invoke() {
                notifyClick();
                // Returns Unit.INSTANCE, as Function0<Unit> requires.
                return Unit.INSTANCE;
            }

            public final void notifyClick() {
                onClickDetail.invoke(matterSummary);
            }
        }
    }
}
