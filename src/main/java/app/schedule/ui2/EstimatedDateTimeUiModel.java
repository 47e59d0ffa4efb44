/*
 * Turns an optional estimated arrival date-time into display data: a flag saying whether a time
 * exists and a text that is either the formatted date-time or a default string resource.
 * Everything is computed once in the constructor.
 */
package app.schedule.ui2;

import biz.sysazo.fleet.R;

import datetime.DateTimeFormats;

import java.time.LocalDateTime;

import kotlin.jvm.internal.Intrinsics;

import app.text.TextResource;

/**
 * 見込み時刻のUIModel
 */
public final class EstimatedDateTimeUiModel {
    /**
     * The only field used by equals, hashCode and toString; the other two fields are derived from
     * it.
     */
    private final LocalDateTime estimateArrivalDateTime;

    private final boolean hasEstimatedTime;

    private final TextResource estimatedTimeText;

    public EstimatedDateTimeUiModel(LocalDateTime localDateTime) {
        this.estimateArrivalDateTime = localDateTime;
        // False only for a null input; the binders use it to hide the estimated time title and
        // text.
        this.hasEstimatedTime = localDateTime != null;

        // Falls back to the default time text when no time is set
        String formattedTime;
        TextResource timeText;
        // Each null in the chain (no time, a null formatted string or a null TextResource) falls
        // through to the default text; for example a null time gives the default time resource.
        if (localDateTime == null
                || (formattedTime = localDateTime.format(
                        DateTimeFormats.INSTANCE.getDateTimeMinuteFormatter())) == null
                || (timeText = TextResource.Companion.ofText(formattedTime)) == null) {
            timeText = TextResource.Companion.ofResource(
                    R.string.schedule_list_item_time_default);
        }
        this.estimatedTimeText = timeText;
    }

    public TextResource getEstimatedTimeText() {
        return estimatedTimeText;
    }

    public boolean getHasEstimatedTime() {
        return hasEstimatedTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EstimatedDateTimeUiModel)) return false;

        EstimatedDateTimeUiModel that = (EstimatedDateTimeUiModel) o;
        // Comparing only the source date-time is enough because the flag and text are derived from
        // it in the constructor.
        if (!Intrinsics.areEqual(estimateArrivalDateTime, that.estimateArrivalDateTime)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return estimateArrivalDateTime != null ? estimateArrivalDateTime.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "EstimatedDateTimeUiModel(estimateArrivalDateTime=" + estimateArrivalDateTime + ')';
    }
}
