/*
 * Holds one defined traffic regulation as read-only values: the control type, its name, a display
 * period and a displacement range. Every field is final and set only in the constructor. The two
 * nested holders keep the period's ends as text and the range's bounds as Integers that may be
 * null.
 */
package com.sysazo.components.map3.render.manager.definedregulation;

import app.traffic.model.MapTypes;

/**
 * 定義済み交通規制情報データクラス.
 */
public class NTDefinedRegulationData {

    /**
     * 規制種別
     */
    private final MapTypes.ControlType mRegulationTypeId;

    /**
     * 規制名称
     */
    private final String mRegulationTypeName;

    /**
     * 表示期間
     */
    private final DateSpan mDisplayDateSpan;

    /**
     * 排気量の範囲 (排気量規制以外は null)
     */
    private final DisplacementRange mDisplacementRange;

    /**
     * No argument is checked, so any of the four fields may read back as null.
     */
    public NTDefinedRegulationData(MapTypes.ControlType regulationTypeId, String regulationTypeName,
                                   DateSpan displayDateSpan, DisplacementRange displacementRange) {
        mRegulationTypeId = regulationTypeId;
        mRegulationTypeName = regulationTypeName;
        mDisplayDateSpan = displayDateSpan;
        mDisplacementRange = displacementRange;
    }

    public MapTypes.ControlType getRegulationTypeId() {
        return mRegulationTypeId;
    }

    public String getRegulationTypeName() {
        return mRegulationTypeName;
    }

    public DateSpan getDisplayDateSpan() {
        return mDisplayDateSpan;
    }

    public DisplacementRange getDisplacementRange() {
        return mDisplacementRange;
    }

    /**
     * 表示期間. Each end is text of the form "yyyyMMdd HH:mm" or "yyyyMMdd", or null when open.
     */
    public static class DateSpan {

        private final String mStart;
        private final String mEnd;

        public DateSpan(String start, String end) {
            mStart = start;
            mEnd = end;
        }

        /**
         * 終了
         */
        public String d() {
            // d() yields the end and e() the start, so callers must not take the first accessor
            // for the start.
            return mEnd;
        }

        /**
         * 開始
         */
        public String e() {
            return mStart;
        }
    }

    /**
     * 排気量の範囲 (cc). Either end is null when it is not set.
     */
    public static class DisplacementRange {

        private final Integer mDisplacementMin;
        private final Integer mDisplacementMax;

        /**
         * The bounds are not compared, so a minimum above the maximum is stored as given.
         */
        public DisplacementRange(Integer displacementMin, Integer displacementMax) {
            mDisplacementMin = displacementMin;
            mDisplacementMax = displacementMax;
        }

        /**
         * A null bound must be tested before it is unboxed, or auto-unboxing throws
         * NullPointerException.
         */
        public Integer getDisplacementMin() {
            return mDisplacementMin;
        }

        public Integer getDisplacementMax() {
            return mDisplacementMax;
        }
    }
}
