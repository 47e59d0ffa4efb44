package com.sysazo.components.map3.render.manager.turnrestriction.data;

import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse.NTTurnRestrictionOutLinkLimitedTime;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse.NTTurnRestrictionOutLinkRestriction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import app.traffic.model.MapTypes;

/**
 * アウトリンク規制のデータを保持します.<br>
 */
public class NTTurnRestrictionOutLinkRestrictionData {

    private final String mCopyright;
    private final int mRestrictionType;
    /**
     * These hold only hour and minute; both are null together when the time limit is absent or the
     * start equals the end.
     */
    private final Date mRestrictionStartTime;
    private final Date mRestrictionEndTime;
    /**
     * These hold only month and day, and each is set on its own, so a start date may exist without
     * an end date.
     */
    private final Date mRestrictionStartDate;
    private final Date mRestrictionEndDate;
    /**
     * Stays null when there is no limited-time block or no day mask, and is empty when the mask
     * matches no flag.
     */
    private List<MapTypes.DayFlag> mOnDateTypeList;
    private NTTurnRestrictionOutLinkRestrictionCarData mCarData;

    /**
     * コンストラクタ.
     * @param restriction 規制
     */
    public NTTurnRestrictionOutLinkRestrictionData(final NTTurnRestrictionOutLinkRestriction restriction) {
        super();
        mCopyright = restriction.getCopyright();
        mRestrictionType = restriction.getRestrictionType();

        // All four hour and minute values must be present and the start must differ from the end,
        // or both times are left null; for example, 9:00 to 17:30 is stored and later formats as
        // 09:00 and 17:30.
        NTTurnRestrictionOutLinkLimitedTime limitedTime = restriction.getLimitedTime();
        if (isLimitedTimeEnabled(limitedTime)) {
            mRestrictionStartTime = new GregorianCalendar(0, 0, 0, limitedTime.getBeginHour(), limitedTime.getBeginMin()).getTime();
            mRestrictionEndTime = new GregorianCalendar(0, 0, 0, limitedTime.getEndHour(), limitedTime.getEndMin()).getTime();
        } else {
            mRestrictionStartTime = mRestrictionEndTime = null;
        }

        // Each date needs both its month and its day; month 4 with day 29 becomes Calendar month 3
        // and formats as 04/29.
        mRestrictionStartDate = createRestrictionStartDate(restriction.getLimitedTime());
        mRestrictionEndDate = createRestrictionEndDate(restriction.getLimitedTime());

        if (restriction.getLimitedTime() != null && restriction.getLimitedTime().getOnDay() != null) {
            mOnDateTypeList = createOnDateTypeList(restriction.getLimitedTime().getOnDay());
        }

        if (restriction.getLimitedCar() != null) {
            mCarData = new NTTurnRestrictionOutLinkRestrictionCarData(restriction.getLimitedCar());
        }
    }

    /**
     * Walks the DayFlag constants in declaration order and keeps each one whose value shares a bit
     * with onDay. It then reverses the list, so the result runs from the last-declared matching
     * flag to the first.
     */
    private List<MapTypes.DayFlag> createOnDateTypeList(final int onDay) {
        List<MapTypes.DayFlag> list = new ArrayList<MapTypes.DayFlag>();
        for (MapTypes.DayFlag dateType : MapTypes.DayFlag.values()) {
            if ((dateType.value & onDay) != 0) {
                list.add(dateType);
            }
        }
        Collections.reverse(list);
        return list;
    }

    /**
     * 規制終了日付を作成.
     * @param limitedTime 規制時間データ
     * @return 終了日付
     */
    private Date createRestrictionEndDate(final NTTurnRestrictionOutLinkLimitedTime limitedTime) {
        if (limitedTime != null
                && limitedTime.getLimitedDate() != null
                && limitedTime.getLimitedDate().getEndMonth() != null
                && limitedTime.getLimitedDate().getEndDay() != null) {
            int month = limitedTime.getLimitedDate().getEndMonth() - 1; //1月が0月扱いなので1引く.
            int day = limitedTime.getLimitedDate().getEndDay().intValue();
            return new GregorianCalendar(0, month, day, 0, 0).getTime();
        }
        return null;
    }

    /**
     * 規制開始日付を作成.
     * @param limitedTime 規制時間データ
     * @return 開始日付
     */
    private Date createRestrictionStartDate(final NTTurnRestrictionOutLinkLimitedTime limitedTime) {
        if (limitedTime != null
                && limitedTime.getLimitedDate() != null
                && limitedTime.getLimitedDate().getBeginMonth() != null
                && limitedTime.getLimitedDate().getBeginDay() != null) {
            int month = limitedTime.getLimitedDate().getBeginMonth() - 1; //1月が0月扱いなので1引く.
            int day = limitedTime.getLimitedDate().getBeginDay().intValue();
            return new GregorianCalendar(0, month, day, 0, 0).getTime();
        }
        return null;
    }

    /**
     *
     * @param limitedTime 規制時間既定
     * @return 規制時間が未指定の場合false, それ以外はtrue
     */
    private boolean isLimitedTimeEnabled(final NTTurnRestrictionOutLinkLimitedTime limitedTime) {
        // A missing block, or any missing hour or minute, counts as no time limit, and so does a
        // start equal to the end.
        if (limitedTime != null
                && limitedTime.getBeginHour() != null
                && limitedTime.getBeginMin() != null
                && limitedTime.getEndHour() != null
                && limitedTime.getEndMin() != null) {
            return !(limitedTime.getBeginHour().equals(limitedTime.getEndHour()) && limitedTime.getBeginMin().equals(
                    limitedTime.getEndMin())); //開始時間と終了時間が同じ時は時間の制限はない.
        }
        return false;
    }

    public NTTurnRestrictionOutLinkRestrictionCarData getCarData() {
        return mCarData;
    }

    public String getCopyright() {
        return mCopyright;
    }

    public List<MapTypes.DayFlag> getOnDateTypeList() {
        return mOnDateTypeList;
    }

    /**
     * Each date and time getter returns null when its value was not built; otherwise it formats
     * the value again on every call.
     */
    public String getRestrictionEndDate() {
        if (mRestrictionEndDate == null) {
            return null;
        }
        return DATE_FORMATTER.format(mRestrictionEndDate);
    }

    public String getRestrictionEndTime() {
        if (mRestrictionEndTime == null) {
            return null;
        }
        return TIME_FORMATTER.format(mRestrictionEndTime);
    }

    public String getRestrictionStartDate() {
        if (mRestrictionStartDate == null) {
            return null;
        }
        return DATE_FORMATTER.format(mRestrictionStartDate);
    }

    public String getRestrictionStartTime() {
        if (mRestrictionStartTime == null) {
            return null;
        }
        return TIME_FORMATTER.format(mRestrictionStartTime);
    }

    public int getRestrictionType() {
        return mRestrictionType;
    }

    /**
     * Instance field initializers run after super() and before the rest of the constructor body,
     * so these formatters exist before any getter can use them. Locale.US keeps the digits ASCII
     * whatever the device locale.
     */
    private final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("MM/dd", Locale.US);

    private final SimpleDateFormat TIME_FORMATTER = new SimpleDateFormat("HH:mm", Locale.US);

}
