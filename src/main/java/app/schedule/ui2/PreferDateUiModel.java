/*
 * Turns a desired-date Preference into display texts. A PreferDateTime gives one date and optional
 * time, a PreferTimezone gives a list of start and end ranges, and any other value falls back to
 * default texts. The constructor decides once whether more than one range exists and picks the
 * title from that; the getters build the summary, first and second texts on each call from the
 * stored preference. Missing parts are replaced by the shared default date, time or combined
 * date-time resources.
 */
package app.schedule.ui2;

import biz.sysazo.fleet.R;

import app.preference.Preference;
import app.preference.PreferDateTime;
import app.preference.PreferTimezone;

import datetime.DateTimeFormats;

import java.time.LocalDate;
import java.time.LocalTime;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.text.TextResource;

/**
 * 案件の希望日時のUIModel
 *
 */
public final class PreferDateUiModel {
    /**
     * Holds no members, so it offers nothing beyond the instance.
     */
    public static final Factory factory = new Factory(null);

    private static final TextResource defaultDateText = TextResource.Companion.ofResource(
            R.string.schedule_list_item_date_default);
    private static final TextResource defaultTimeText = TextResource.Companion.ofResource(
            R.string.schedule_list_item_time_default);
    /**
     * Default date followed directly by default time; used whenever no usable date-time text can
     * be built.
     */
    private static final TextResource defaultDateTimeText =
            defaultDateText.plus(defaultTimeText);

    public static final class Factory {
        private Factory() {
        }

        public /* synthetic */ Factory(
                DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Also the only state compared by equals and hashCode, since the other fields derive from it.
     */
    private final Preference preferDate;

    private final boolean hasMultipleDates;

    private final TextResource desiredTimeTitle;

    public PreferDateUiModel(Preference preference) {
        this.preferDate = preference;

        // True only for a PreferTimezone with at least two ranges; for example three ranges give
        // true, and a PreferDateTime always gives false.
        this.hasMultipleDates = preference instanceof PreferTimezone ?
                ((PreferTimezone) preference).getTimezoneList().size() > 1 : false;

        // With several ranges the title uses the first-choice wording, matching the second title
        // the binder shows.
        this.desiredTimeTitle = this.hasMultipleDates
                ? TextResource.Companion.ofResource(R.string.schedule_list_item_desired_time_title_first)
                : TextResource.Companion.ofResource(R.string.schedule_list_item_desired_time_title);
    }

    /**
     * 概要テキストを取得する
     */
    public TextResource getSummaryText() {
        // A PreferTimezone shows its first range plus an "other" marker when more exist; any other
        // type shows the default date-time text.
        if (this.preferDate instanceof PreferDateTime) {
            return formatSingleDateTime((PreferDateTime) this.preferDate);
        } else if (this.preferDate instanceof PreferTimezone) {
            return formatMultipleDateTimes((PreferTimezone) this.preferDate);
        } else {
            return defaultDateTimeText;
        }
    }

    /**
     * 第一希望の日時テキストを取得
     */
    public TextResource getFirstDateText() {
        if (this.preferDate instanceof PreferDateTime) {
            return formatSingleDateTime((PreferDateTime) this.preferDate);
        }

        if (this.preferDate instanceof PreferTimezone) {
            // Index 0 of an empty range list returns the default date-time text through the bounds
            // check in formatDateTimeAt.
            return formatDateTimeAt((PreferTimezone)this.preferDate, 0);
        }

        return defaultDateTimeText;
    }

    /**
     * 第二希望の日時テキストを取得
     */
    public TextResource getSecondDateText() {
        PreferTimezone preferTimezone = (this.preferDate instanceof PreferTimezone)
                ? (PreferTimezone) this.preferDate : null;
        // Anything that is not a PreferTimezone, including a PreferDateTime, gives only the
        // default time text here.
        if (preferTimezone == null) {
            return defaultTimeText;
        }

        int size = preferTimezone.getTimezoneList().size();
        if (size > 1) {
            return formatDateTimeAt(preferTimezone, 1);
        }

        // Reached for a list of zero or one range, where no second choice exists.
        return defaultDateTimeText;
    }

    /**
     * 第二希望が存在するか
     */
    public boolean getHasMultipleDates() {
        return this.hasMultipleDates;
    }

    /**
     * 希望日時タイトルを取得
     */
    public TextResource getDesiredTimeTitle() {
        return this.desiredTimeTitle;
    }

    /**
     * Builds date plus a full-width space plus time; a null date becomes the default date text
     * with no separator, and a null time becomes the default time text.
     */
    private TextResource formatSingleDateTime(PreferDateTime preferDateTime) {
        LocalDate date = preferDateTime.getDate();
        String formattedDate = date != null
                ? date.format(DateTimeFormats.INSTANCE.getDateWeekdayFormatter()) : null;
        // For example, a date with no time gives the formatted date, a full-width space and then
        // the default time text.
        TextResource dateText = formattedDate != null
                ? TextResource.Companion.ofText(formattedDate).plus(TextResource.Companion.ofText("　"))
                : defaultDateText;

        LocalTime time = preferDateTime.getTime();
        String formattedTime = time != null
                ? time.format(DateTimeFormats.INSTANCE.getTimeFormatter()) : null;
        TextResource timeText = formattedTime != null
                ? TextResource.Companion.ofText(formattedTime)
                : defaultTimeText;

        return dateText.plus(timeText);
    }

    /**
     * For example, a list of three ranges gives the first range's text, a space and the "other"
     * resource; a single range gives its text alone.
     */
    private TextResource formatMultipleDateTimes(PreferTimezone preferDateTime) {
        TextResource finalText = formatDateTimeAt(preferDateTime, 0);

        int size = preferDateTime.getTimezoneList().size();
        if (size > 1) {
            TextResource otherItemMsg =
                    TextResource.Companion.ofText(" ")
                            .plus(TextResource.Companion.ofResource(
                                    R.string.schedule_list_item_timezone_other));
            finalText = finalText.plus(otherItemMsg);
        }

        return finalText;
    }

    /**
     * 指定されたインデックスの日時テキストを取得
     *
     * @param preferDateTime 日時タイムゾーンオブジェクト
     * @param index 取得対象のインデックス
     */
    private TextResource formatDateTimeAt(PreferTimezone preferDateTime, int index) {
        // Any index beyond the list, including 0 on an empty list, returns the default date-time
        // text instead of throwing.
        if (index >= preferDateTime.getTimezoneList().size()) {
            return defaultDateTimeText;
        }

        // The date shown comes from the start only; the end contributes just its time of day.
        LocalDate dateOn = preferDateTime.getTimezoneList().get(index)
                .getStartDate().toLocalDate();
        String dateText = dateOn.format(DateTimeFormats.INSTANCE.getDateWeekdayFormatter());

        String startTimeText = preferDateTime.getTimezoneList().get(index)
                .getStartDate().toLocalTime().format(DateTimeFormats.INSTANCE.getTimeFormatter());
        String endTimeText = preferDateTime.getTimezoneList().get(index)
                .getEndDate().toLocalTime().format(DateTimeFormats.INSTANCE.getTimeFormatter());

        // If any formatted part is empty the whole entry falls back to the default date-time text.
        if (!dateText.isEmpty() && !startTimeText.isEmpty() && !endTimeText.isEmpty()) {
            // Result is the weekday-formatted date, a space, then the time-range resource filled
            // with start and end times.
            return TextResource.Companion.ofText(dateText)
                            .plus(TextResource.Companion.ofText(" "))
                            .plus(TextResource.Companion.ofResourceFormat(R.string.schedule_list_item_timezone,
                                    startTimeText,
                                    endTimeText));
        } else {
            return defaultDateTimeText;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PreferDateUiModel)) return false;

        PreferDateUiModel that = (PreferDateUiModel) o;
        // Two models are equal when their preferences are equal; the flag and title follow from
        // it.
        if (!Intrinsics.areEqual(preferDate, that.preferDate)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return preferDate != null ? preferDate.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "PreferDateUiModel(preferDate=" + preferDate + ')';
    }
}
