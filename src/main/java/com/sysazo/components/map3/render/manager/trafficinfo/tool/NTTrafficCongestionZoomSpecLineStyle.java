/*
 * Tabulates, per map zoom level, how traffic congestion lines are styled. One table says which
 * road classes are drawn in detail and sets two display flags. Two parallel size tables, one for
 * fit-mode and one for normal display, hold inner and outline widths for ordinary and express
 * roads, a side offset for each, and a dash length and gap. Each table is an enum with one
 * constant for every zoom from 8 to 21 plus a NONE constant at -1. Its static lookup walks the
 * constants in declaration order and returns the one whose zoomLevel equals the argument,
 * otherwise NONE, so any int yields a non-null entry.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.tool;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.traffic.model.MapTypes.RoadClass;

public class NTTrafficCongestionZoomSpecLineStyle {

    /**
     * 表示に関するパラメータ設定.
     */
    public static enum NTTrafficCongestionLineDispParam {
        /**
         * NONE is what findParamSpec returns for any zoom without a constant: an empty list from
         * Collections.emptyList, which cannot be added to, and both flags false.
         */
        NONE(-1, Collections.<RoadClass>emptyList(), false, false),
        /**
         * Arguments are zoom level, detail road classes, isArrow and isShowFine. The road-class
         * lists only grow with zoom: express roads alone at 8–11, national and major local roads
         * join at 12, prefecture roads at 13, and minor roads from 14 on.
         */
        ZOOM8(8, Arrays.asList(RoadClass.EXPRESS), false, false),
        ZOOM9(9, Arrays.asList(RoadClass.EXPRESS), false, false),
        ZOOM10(10, Arrays.asList(RoadClass.EXPRESS), false, true),
        ZOOM11(11, Arrays.asList(RoadClass.EXPRESS), false, true),
        ZOOM12(12, Arrays.asList(RoadClass.EXPRESS, RoadClass.NATIONAL, RoadClass.MAJOR_LOCAL), false, true),
        ZOOM13(13, Arrays.asList(RoadClass.EXPRESS, RoadClass.NATIONAL, RoadClass.MAJOR_LOCAL, RoadClass.PREFECTURE), false, true),
        /**
         * isArrow first becomes true at zoom 14, the same level where minor roads join the detail
         * list, and stays true up to 21.
         */
        ZOOM14(14, Arrays.asList(RoadClass.EXPRESS, RoadClass.NATIONAL, RoadClass.MAJOR_LOCAL, RoadClass.PREFECTURE, RoadClass.MINOR), true, true),
        ZOOM15(15, Arrays.asList(RoadClass.EXPRESS, RoadClass.NATIONAL, RoadClass.MAJOR_LOCAL, RoadClass.PREFECTURE, RoadClass.MINOR), true, true),
        ZOOM16(16, Arrays.asList(RoadClass.EXPRESS, RoadClass.NATIONAL, RoadClass.MAJOR_LOCAL, RoadClass.PREFECTURE, RoadClass.MINOR), true, true),
        ZOOM17(17, Arrays.asList(RoadClass.EXPRESS, RoadClass.NATIONAL, RoadClass.MAJOR_LOCAL, RoadClass.PREFECTURE, RoadClass.MINOR), true, true),
        ZOOM18(18, Arrays.asList(RoadClass.EXPRESS, RoadClass.NATIONAL, RoadClass.MAJOR_LOCAL, RoadClass.PREFECTURE, RoadClass.MINOR), true, true),
        ZOOM19(19, Arrays.asList(RoadClass.EXPRESS, RoadClass.NATIONAL, RoadClass.MAJOR_LOCAL, RoadClass.PREFECTURE, RoadClass.MINOR), true, true),
        ZOOM20(20, Arrays.asList(RoadClass.EXPRESS, RoadClass.NATIONAL, RoadClass.MAJOR_LOCAL, RoadClass.PREFECTURE, RoadClass.MINOR), true, true),
        ZOOM21(21, Arrays.asList(RoadClass.EXPRESS, RoadClass.NATIONAL, RoadClass.MAJOR_LOCAL, RoadClass.PREFECTURE, RoadClass.MINOR), true, true);

        /** 詳細を表示する道路種別. */
        public List<RoadClass> detailRoadTypeList;
        /** ズームレベル. */
        public final int zoomLevel;
        /** 矢印表示するかどうか. */
        public final boolean isArrow;
        /**
         * Holds the last constructor flag, which is false for NONE, ZOOM8 and ZOOM9 and true for
         * every constant from ZOOM10 up.
         */
        public final boolean isShowFine;

        /**
         * The list reference is stored as passed, so every caller reading a constant sees the same
         * list object built once by Arrays.asList, which is fixed-size.
         */
        private NTTrafficCongestionLineDispParam(final int zoomLevel, final List<RoadClass> detailRoadTypeList, final boolean isArrow, final boolean isShowFine) {
            this.detailRoadTypeList = detailRoadTypeList;
            this.zoomLevel = zoomLevel;
            this.isArrow = isArrow;
            this.isShowFine = isShowFine;
        }

        /**
         * Linear scan over the 15 constants; zoom levels are distinct, so at most one matches. For
         * example, findParamSpec(12) returns ZOOM12 with three road classes, while
         * findParamSpec(7) or findParamSpec(22) falls through to NONE.
         */
        static NTTrafficCongestionLineDispParam findParamSpec(final int zoomLevel) {
            for (NTTrafficCongestionLineDispParam param : values()) {
                if (zoomLevel == param.zoomLevel) {
                    return param;
                }
            }
            return NONE;
        }
    }

    /**
     * 間引き表示時の幅設定.
     */
    public static enum NTTrafficCongestionLineFitSize {
        /**
         * Arguments follow the field order: zoom level, ordinary inner and outline widths, express
         * inner and outline widths, ordinary offset, express offset, dash length, dash gap.
         */
        NONE(-1, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f),
        /**
         * At zooms 8–11 every ordinary-road width and offset is 0 and only express values are set,
         * in line with the express-only detail list of the display table at those zooms.
         */
        ZOOM8(8, 0.0f, 0.0f, 3.0f, 5.0f, 0.0f, 0.0f, 8.0f, 2.0f),
        /**
         * The express offset in this table does not rise steadily with zoom: 1.5 at 9, 2.2 at 10,
         * 2.0 at 11, 2.3 at 12 and 13, down to 2.0 at 14 and 1.5 at 15, then 4.0 at 16.
         */
        ZOOM9(9, 0.0f, 0.0f, 3.0f, 5.0f, 0.0f, 1.5f, 8.0f, 2.0f),
        ZOOM10(10, 0.0f, 0.0f, 3.5f, 5.0f, 0.0f, 2.2f, 8.0f, 2.0f),
        ZOOM11(11, 0.0f, 0.0f, 3.5f, 5.0f, 0.0f, 2.0f, 8.0f, 2.0f),
        ZOOM12(12, 2.0f, 4.0f, 4.0f, 6.0f, 1.4f, 2.3f, 8.0f, 2.0f),
        ZOOM13(13, 2.5f, 4.0f, 4.0f, 6.0f, 1.4f, 2.3f, 8.0f, 2.0f),
        ZOOM14(14, 2.5f, 3.8f, 4.0f, 6.0f, 1.6f, 2.0f, 8.0f, 2.0f),
        /**
         * The dash length steps from 8 to 10 at zoom 15, to 12 at 16–17 and to 18 from 18 on,
         * while the dash gap is 2 at every real zoom.
         */
        ZOOM15(15, 2.5f, 4.5f, 4.5f, 7.0f, 1.6f, 1.5f, 10.0f, 2.0f),
        ZOOM16(16, 2.8f, 5.5f, 5.5f, 7.0f, 2.6f, 4.0f, 12.0f, 2.0f),
        ZOOM17(17, 3.2f, 5.5f, 5.5f, 7.0f, 6.0f, 4.5f, 12.0f, 2.0f),
        ZOOM18(18, 4.0f, 5.5f, 5.5f, 7.0f, 9.0f, 6.5f, 18.0f, 2.0f),
        /**
         * From zoom 18 the ordinary offset grows steeply (9, 20, 40, 70 for 18–21) while the
         * express offset stays at 6.5.
         */
        ZOOM19(19, 4.0f, 5.5f, 6.0f, 7.5f, 20.0f, 6.5f, 18.0f, 2.0f),
        ZOOM20(20, 4.0f, 5.5f, 6.0f, 7.5f, 40.0f, 6.5f, 18.0f, 2.0f),
        ZOOM21(21, 4.0f, 5.5f, 6.0f, 7.5f, 70.0f, 6.5f, 18.0f, 2.0f);

        /** ズームレベル. */
        public final int zoomLevel;

        /** 一般道ライン幅. */
        public final float ordinaryInWidth;
        /** 一般道外枠ライン幅. */
        public final float ordinaryOutWidth;
        /** 高速道ライン幅. */
        public final float expressInWidth;
        /** 高速道外枠ライン幅. */
        public final float expressOutWidth;
        /** 一般道オフセット. */
        public final float ordinaryOffset;
        /** 高速道オフセット. */
        public final float expressOffset;
        /** 点線の長さ. */
        public final float dashLength;
        /** 点線の隙間. */
        public final float dashInterval;

        /**
         * Stores the nine arguments as given, with no checks, so zero entries pass through
         * unchanged.
         */
        private NTTrafficCongestionLineFitSize(final int zoomLevel, final float ordinaryInWidth, final float ordinaryOutWidth, final float expressInWidth,
                final float expressOutWidth, final float ordinaryOffset, final float expressOffset, final float dashLength, final float dashInterval) {
            this.zoomLevel = zoomLevel;
            this.ordinaryInWidth = ordinaryInWidth;
            this.ordinaryOutWidth = ordinaryOutWidth;
            this.expressInWidth = expressInWidth;
            this.expressOutWidth = expressOutWidth;
            this.ordinaryOffset = ordinaryOffset;
            this.expressOffset = expressOffset;
            this.dashLength = dashLength;
            this.dashInterval = dashInterval;
        }

        /**
         * Same lookup as findParamSpec. For example, findSizeSpec(16) returns ZOOM16 with
         * expressOffset 4.0 and dash length 12.0, and findSizeSpec(22) returns NONE with every
         * size 0.
         */
        static NTTrafficCongestionLineFitSize findSizeSpec(final int zoomLevel) {
            for (NTTrafficCongestionLineFitSize spec : values()) {
                if (zoomLevel == spec.zoomLevel) {
                    return spec;
                }
            }
            return NONE;
        }
    }

    /**
     * 通常表示時の幅設定.
     */
    public static enum NTTrafficCongestionLineDefaultSize {
        /**
         * Normal-display counterpart of the fit table, with the same argument order. Its offsets
         * are never smaller than the fit table's at the same zoom: zoom 14 has an express offset
         * of 6.0 here against 2.0 there. From zoom 19 to 21 both tables hold identical values.
         */
        NONE(-1, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f),
        ZOOM8(8, 0.0f, 0.0f, 3.0f, 5.0f, 0.0f, 0.0f, 8.0f, 2.0f),
        ZOOM9(9, 0.0f, 0.0f, 3.0f, 5.0f, 0.0f, 2.5f, 8.0f, 2.0f),
        ZOOM10(10, 0.0f, 0.0f, 3.5f, 5.0f, 0.0f, 3.5f, 8.0f, 2.0f),
        ZOOM11(11, 0.0f, 0.0f, 3.5f, 5.0f, 0.0f, 4.0f, 8.0f, 2.0f),
        ZOOM12(12, 2.0f, 4.0f, 4.0f, 6.0f, 2.0f, 4.5f, 8.0f, 2.0f),
        ZOOM13(13, 2.5f, 4.0f, 4.0f, 6.0f, 2.0f, 5.0f, 8.0f, 2.0f),
        ZOOM14(14, 2.5f, 3.8f, 4.0f, 6.0f, 3.0f, 6.0f, 8.0f, 2.0f),
        /**
         * From zoom 15 to 18 some widths here exceed the fit table's. At 15 the ordinary inner
         * width is 2.8 here against 2.5 there, and at 18 the express inner width is 6.0 against
         * 5.5.
         */
        ZOOM15(15, 2.8f, 4.8f, 5.0f, 7.0f, 4.5f, 6.5f, 10.0f, 2.0f),
        ZOOM16(16, 3.2f, 5.5f, 5.5f, 7.0f, 4.5f, 6.5f, 12.0f, 2.0f),
        ZOOM17(17, 4.0f, 5.5f, 5.5f, 7.0f, 6.0f, 6.5f, 12.0f, 2.0f),
        ZOOM18(18, 4.0f, 5.5f, 6.0f, 7.5f, 9.0f, 6.5f, 18.0f, 2.0f),
        ZOOM19(19, 4.0f, 5.5f, 6.0f, 7.5f, 20.0f, 6.5f, 18.0f, 2.0f),
        ZOOM20(20, 4.0f, 5.5f, 6.0f, 7.5f, 40.0f, 6.5f, 18.0f, 2.0f),
        ZOOM21(21, 4.0f, 5.5f, 6.0f, 7.5f, 70.0f, 6.5f, 18.0f, 2.0f);

        /** ズームレベル. */
        public final int zoomLevel;

        /** 一般道ライン幅. */
        public final float ordinaryInWidth;
        /** 一般道外枠ライン幅. */
        public final float ordinaryOutWidth;
        /** 高速道ライン幅. */
        public final float expressInWidth;
        /** 高速道外枠ライン幅. */
        public final float expressOutWidth;
        /** 一般道オフセット. */
        public final float ordinaryOffset;
        /** 高速道オフセット. */
        public final float expressOffset;
        /** 点線の長さ. */
        public final float dashLength;
        /** 点線の隙間. */
        public final float dashInterval;

        private NTTrafficCongestionLineDefaultSize(final int zoomLevel, final float ordinaryInWidth, final float ordinaryOutWidth, final float expressInWidth,
                final float expressOutWidth, final float ordinaryOffset, final float expressOffset, final float dashLength, final float dashInterval) {
            this.zoomLevel = zoomLevel;
            this.ordinaryInWidth = ordinaryInWidth;
            this.ordinaryOutWidth = ordinaryOutWidth;
            this.expressInWidth = expressInWidth;
            this.expressOutWidth = expressOutWidth;
            this.ordinaryOffset = ordinaryOffset;
            this.expressOffset = expressOffset;
            this.dashLength = dashLength;
            this.dashInterval = dashInterval;
        }

        /**
         * Same lookup as the other tables, but the result depends on which table is searched:
         * findSizeSpec(16) here gives expressOffset 6.5 where the fit table gives 4.0.
         */
        static NTTrafficCongestionLineDefaultSize findSizeSpec(final int zoomLevel) {
            for (NTTrafficCongestionLineDefaultSize spec : values()) {
                if (zoomLevel == spec.zoomLevel) {
                    return spec;
                }
            }
            return NONE;
        }
    }
}
