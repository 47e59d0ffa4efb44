/*
 * Builds display text for a matter's preferred delivery date and time, its working time, and its
 * preferred time zone entries. Raw strings are parsed through DateFormatUtils with fixed patterns,
 * yyyyMMdd for dates and HH:mm:ss for times, then re-formatted, dates as year, month, day and
 * weekday and times as HH:mm. Every formatted value goes through formatDateOrBlank, and Context
 * supplies placeholder and localized format strings.
 */
package app.util2;

import android.content.Context;
import android.text.TextUtils;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.value.DeliveryItemValue;
import biz.sysazo.fleet.value.MatterPreferTimezoneValue;
import biz.sysazo.fleet.value.MatterValue;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class MatterTextUtils {

    /**
     * 希望日時文字列取得
     *
     * @param matter 期待日時を持つ帳票情報
     * @return 期待日時文字列
     */
    public static String getScheduleDateTimeText(MatterValue matter, Context context) {
        // Returns empty text unless the matter's prefer type equals the DATE type value; the
        // equals call needs a non-null prefer type.
        String text = "";
        if (!matter.getMatterPreferDateType().equals(MatterPreferTimezoneValue.MatterPreferType.DATE.getValue())) {
            return text;
        }
        if (!TextUtils.isEmpty(matter.getMatterPreferDate())) {
            // formatDate ends with a full-width space, which separates the date from the time
            // appended next.
            text += formatDate(matter);
        } else {
            text += context.getString(R.string.schedule_list_item_date_default);
        }
        if (!TextUtils.isEmpty(matter.getMatterPreferTime())) {
            text += formatTime(matter);
        } else {
            text += context.getString(R.string.schedule_list_item_time_default);
        }
        return text;
    }

    /**
     * 時間を取得する。
     */
    public static String getTimeText(MatterValue matter, Context context) {
        try {
            // Expects hours and minutes separated by a colon; an empty string gives the unknown
            // text, and a null value is caught below with the same result.
            String time = matter.getWorkingTime();
            if (time.length() <= 0) {
                return context.getString(R.string.date_time_unknown);
            }
            String[] times = time.split(":");
            Integer hour = Integer.parseInt(times[0]);
            Integer minute = Integer.parseInt(times[1]);

            // "0:00" gives the unknown text, "0:45" gives minutes only with 45, and "1:30" gives
            // hours and minutes with 1 and 30; any part after a second colon is ignored.
            if (hour == 0 && minute == 0) {
                return context.getString(R.string.date_time_unknown);
            } else if (hour == 0) {
                return context.getString(R.string.date_time_minutes, minute);
            } else {
                return context.getString(R.string.date_time_hour_and_minutes, hour, minute);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return context.getString(R.string.date_time_unknown);
    }

    /**
     * 配送項目の配達時間帯帯項目から配達日表記を取得する.
     *
     * @param matter 配送項目の配達時間帯項目
     * @return 配達日表記
     */
    public static String formatDate(MatterValue matter) {
        // NOTE: 全角スペースを追加
        Date date = DateFormatUtils.parseDate(matter.getMatterPreferDate(), "yyyyMMdd");
        // The full-width space is appended after whatever formatDateOrBlank returns.
        return DateFormatUtils.formatDateOrBlank(date, "y'年'M'月'd'日('E')'") + "　";
    }

    /**
     * 配送項目の配達時間帯帯項目から配達時間を取得する.
     *
     * @param matter 配送項目の配達時間帯項目
     * @return 配達時間表記
     */
    public static String formatTime(MatterValue matter) {
        Date date = DateFormatUtils.parseDate(matter.getMatterPreferTime(), "HH:mm:ss");
        return DateFormatUtils.formatDateOrBlank(date, "HH:mm");
    }

    /**
     * スケジュールの配達時間帯帯項目から配達時間帯の配達日、配達時間を{@link Map}形式で取得する.
     *
     * @param matter 配達項目
     * @param position 表示したい配達日時のワーク上のポジション
     * @return Map key一覧: startDate(開始日), startTime(開始時間), endTime(終了時間)
     */
    public static Map getTimezoneParams(final MatterValue matter, final int position) {

        // position indexes the matter's time zone list, so an out-of-range position throws from
        // get; each element is cast to MatterPreferTimezoneValue.
        MatterPreferTimezoneValue timezone = (MatterPreferTimezoneValue) matter.getMatterPreferTimezoneList().get(position);
        Date startDate = DateFormatUtils.parseDate(timezone.getStartDate(), "yyyyMMdd");
        Date startTime = DateFormatUtils.parseDate(timezone.getStartTime(), "HH:mm:ss");
        Date endTime = DateFormatUtils.parseDate(timezone.getEndTime(), "HH:mm:ss");

        final String startDateText = DateFormatUtils.formatDateOrBlank(startDate, "y'年'M'月'd'日('E')'");
        final String startTimeText = DateFormatUtils.formatDateOrBlank(startTime, "HH:mm");
        final String endTimeText = DateFormatUtils.formatDateOrBlank(endTime, "HH:mm");
        // The double-brace form creates an anonymous HashMap subclass whose initializer captures
        // the three final text locals.
        return new HashMap() {
            {
                put("startDate", startDateText);
                put("startTime", startTimeText);
                put("endTime", endTimeText);
            }
        };
    }

    /**
     * スケジュールの配達時間帯帯項目から配達時間帯の配達日、配達時間を{@link Map}形式で取得する.
     *
     * @param deliveryItem 配達項目
     * @param position 表示したい配達日時のワーク上のポジション
     * @return Map key一覧: startDate(開始日), startTime(開始時間), endTime(終了時間)
     */
    public static Map getTimezoneParams(final DeliveryItemValue deliveryItem, final int position) {

        // Same steps as the MatterValue overload, but the list comes from the delivery item's
        // matter items, whose elements must also be MatterPreferTimezoneValue.
        MatterPreferTimezoneValue timezone = (MatterPreferTimezoneValue) deliveryItem.getMatterItems().get(position);
        Date startDate = DateFormatUtils.parseDate(timezone.getStartDate(), "yyyyMMdd");
        Date startTime = DateFormatUtils.parseDate(timezone.getStartTime(), "HH:mm:ss");
        Date endTime = DateFormatUtils.parseDate(timezone.getEndTime(), "HH:mm:ss");

        final String startDateText = DateFormatUtils.formatDateOrBlank(startDate, "y'年'M'月'd'日('E')'");
        final String startTimeText = DateFormatUtils.formatDateOrBlank(startTime, "HH:mm");
        final String endTimeText = DateFormatUtils.formatDateOrBlank(endTime, "HH:mm");
        return new HashMap() {
            {
                put("startDate", startDateText);
                put("startTime", startTimeText);
                put("endTime", endTimeText);
            }
        };
    }
}
