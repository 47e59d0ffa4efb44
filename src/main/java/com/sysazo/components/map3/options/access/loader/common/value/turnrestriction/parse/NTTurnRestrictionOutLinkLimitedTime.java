package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse;

/**
 * When a turn restriction holds, as served: the time of day it begins and ends, the days it holds
 * on (day flag bits) and the dates it holds between. Each part may be missing.
 */
public class NTTurnRestrictionOutLinkLimitedTime {

    /** The dates a restriction holds between (months from 1). */
    public static class LimitedDate {
        private Integer beginMonth;
        private Integer beginDay;
        private Integer endMonth;
        private Integer endDay;

        public Integer getBeginMonth() {
            return beginMonth;
        }

        public Integer getBeginDay() {
            return beginDay;
        }

        public Integer getEndMonth() {
            return endMonth;
        }

        public Integer getEndDay() {
            return endDay;
        }
    }

    private Integer beginHour;
    private Integer beginMin;
    private Integer endHour;
    private Integer endMin;
    private Integer onDay;
    private LimitedDate limitedDate;

    public Integer getBeginHour() {
        return beginHour;
    }

    public Integer getBeginMin() {
        return beginMin;
    }

    public Integer getEndHour() {
        return endHour;
    }

    public Integer getEndMin() {
        return endMin;
    }

    public Integer getOnDay() {
        return onDay;
    }

    public LimitedDate getLimitedDate() {
        return limitedDate;
    }
}
