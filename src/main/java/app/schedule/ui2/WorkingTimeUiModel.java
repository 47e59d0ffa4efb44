/*
 * Formats an optional working duration for display, choosing among four texts. A null duration
 * gives a default resource. Otherwise the duration's hour and minute parts pick an
 * hours-and-minutes format, a minutes-only format, or an unknown text when both parts are zero.
 * Equality and hashing use only the stored duration.
 */
package app.schedule.ui2;

import biz.sysazo.fleet.R;

import kotlin.time.Duration;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.text.TextResource;

/**
 * 作業時間のUIModel
 *
 */
public final class WorkingTimeUiModel {
    private final Duration workingTime;

    /**
     * Public entry point that only delegates; the marker argument is ignored.
     */
    public WorkingTimeUiModel(Duration workingTime, DefaultConstructorMarker defaultConstructorMarker) {
        this(workingTime);
    }

    private WorkingTimeUiModel(Duration workingTime) {
        this.workingTime = workingTime;
    }

    /**
     * 作業時間のテキストを取得
     */
    public TextResource getWorkingTimeText() {
        // Null means no working time at all, which differs from a zero duration that reaches the
        // unknown text below.
        if (this.workingTime == null) {
            return TextResource.Companion.ofResource(
                    R.string.schedule_list_item_work_time_default);
        }

        long hours = DurationParts.hoursOf(this.workingTime);
        int minutes = DurationParts.minutesOf(this.workingTime);

        // Any hour part selects the combined format, so parts of 1 hour and 0 minutes still print
        // the minutes as 0.
        if (hours > 0) {
            return TextResource.Companion.ofResourceFormat(R.string.date_time_hour_and_minutes,
                    hours, minutes);
        }

        // Reached only with no hours; for example parts of 0 and 45 give the minutes-only text
        // with 45.
        if (minutes > 0) {
            return TextResource.Companion.ofResourceFormat(R.string.date_time_minutes, minutes);
        }

        // Both parts are zero or below, so no numeric text is shown.
        return TextResource.Companion.ofResource(R.string.date_time_unknown);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WorkingTimeUiModel)) return false;

        WorkingTimeUiModel that = (WorkingTimeUiModel) o;
        if (!Intrinsics.areEqual(workingTime, that.workingTime)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return workingTime != null ? workingTime.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "WorkingTimeUiModel(workingTime=" + workingTime + ')';
    }
}
