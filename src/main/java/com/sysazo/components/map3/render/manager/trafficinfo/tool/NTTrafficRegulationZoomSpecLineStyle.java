package com.sysazo.components.map3.render.manager.trafficinfo.tool;

/**
 * Per-zoom line sizes for regulation drawing, looked up by exact zoom level (8 to 21); a level
 * with no row yields NONE. The project holds no size table for regulation lines, so these are
 * the plainest working values: every width and offset rises a little with each zoom step, the
 * outline 2 px wider than its line and expressways 1 px wider than ordinary roads; the fit table
 * is 0.5 px narrower than the default one.
 */
public class NTTrafficRegulationZoomSpecLineStyle {

    /**
     * 通常表示時の幅設定.
     */
    public static enum NTTrafficRegulationLineDefaultSize {
        NONE(-1, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f),
        ZOOM8(8, 2.00f, 4.00f, 3.00f, 5.00f, 0.50f, 1.00f),
        ZOOM9(9, 2.25f, 4.25f, 3.25f, 5.25f, 0.75f, 1.25f),
        ZOOM10(10, 2.50f, 4.50f, 3.50f, 5.50f, 1.00f, 1.50f),
        ZOOM11(11, 2.75f, 4.75f, 3.75f, 5.75f, 1.25f, 1.75f),
        ZOOM12(12, 3.00f, 5.00f, 4.00f, 6.00f, 1.50f, 2.00f),
        ZOOM13(13, 3.25f, 5.25f, 4.25f, 6.25f, 1.75f, 2.25f),
        ZOOM14(14, 3.50f, 5.50f, 4.50f, 6.50f, 2.00f, 2.50f),
        ZOOM15(15, 3.75f, 5.75f, 4.75f, 6.75f, 2.25f, 2.75f),
        ZOOM16(16, 4.00f, 6.00f, 5.00f, 7.00f, 2.50f, 3.00f),
        ZOOM17(17, 4.25f, 6.25f, 5.25f, 7.25f, 2.75f, 3.25f),
        ZOOM18(18, 4.50f, 6.50f, 5.50f, 7.50f, 3.00f, 3.50f),
        ZOOM19(19, 4.75f, 6.75f, 5.75f, 7.75f, 3.25f, 3.75f),
        ZOOM20(20, 5.00f, 7.00f, 6.00f, 8.00f, 3.50f, 4.00f),
        ZOOM21(21, 5.25f, 7.25f, 6.25f, 8.25f, 3.75f, 4.25f);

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

        private NTTrafficRegulationLineDefaultSize(final int zoomLevel, final float ordinaryInWidth, final float ordinaryOutWidth, final float expressInWidth,
                final float expressOutWidth, final float ordinaryOffset, final float expressOffset) {
            this.zoomLevel = zoomLevel;
            this.ordinaryInWidth = ordinaryInWidth;
            this.ordinaryOutWidth = ordinaryOutWidth;
            this.expressInWidth = expressInWidth;
            this.expressOutWidth = expressOutWidth;
            this.ordinaryOffset = ordinaryOffset;
            this.expressOffset = expressOffset;
        }

        /**
         * The row of the exact zoom level; NONE (all sizes 0) for a level without one.
         */
        static NTTrafficRegulationLineDefaultSize findSizeSpec(final int zoomLevel) {
            for (NTTrafficRegulationLineDefaultSize spec : values()) {
                if (zoomLevel == spec.zoomLevel) {
                    return spec;
                }
            }
            return NONE;
        }
    }

    /**
     * 間引き表示時の幅設定.
     */
    public static enum NTTrafficRegulationLineFitSize {
        NONE(-1, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f),
        ZOOM8(8, 1.50f, 3.50f, 2.50f, 4.50f, 0.50f, 1.00f),
        ZOOM9(9, 1.75f, 3.75f, 2.75f, 4.75f, 0.75f, 1.25f),
        ZOOM10(10, 2.00f, 4.00f, 3.00f, 5.00f, 1.00f, 1.50f),
        ZOOM11(11, 2.25f, 4.25f, 3.25f, 5.25f, 1.25f, 1.75f),
        ZOOM12(12, 2.50f, 4.50f, 3.50f, 5.50f, 1.50f, 2.00f),
        ZOOM13(13, 2.75f, 4.75f, 3.75f, 5.75f, 1.75f, 2.25f),
        ZOOM14(14, 3.00f, 5.00f, 4.00f, 6.00f, 2.00f, 2.50f),
        ZOOM15(15, 3.25f, 5.25f, 4.25f, 6.25f, 2.25f, 2.75f),
        ZOOM16(16, 3.50f, 5.50f, 4.50f, 6.50f, 2.50f, 3.00f),
        ZOOM17(17, 3.75f, 5.75f, 4.75f, 6.75f, 2.75f, 3.25f),
        ZOOM18(18, 4.00f, 6.00f, 5.00f, 7.00f, 3.00f, 3.50f),
        ZOOM19(19, 4.25f, 6.25f, 5.25f, 7.25f, 3.25f, 3.75f),
        ZOOM20(20, 4.50f, 6.50f, 5.50f, 7.50f, 3.50f, 4.00f),
        ZOOM21(21, 4.75f, 6.75f, 5.75f, 7.75f, 3.75f, 4.25f);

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

        private NTTrafficRegulationLineFitSize(final int zoomLevel, final float ordinaryInWidth, final float ordinaryOutWidth, final float expressInWidth,
                final float expressOutWidth, final float ordinaryOffset, final float expressOffset) {
            this.zoomLevel = zoomLevel;
            this.ordinaryInWidth = ordinaryInWidth;
            this.ordinaryOutWidth = ordinaryOutWidth;
            this.expressInWidth = expressInWidth;
            this.expressOutWidth = expressOutWidth;
            this.ordinaryOffset = ordinaryOffset;
            this.expressOffset = expressOffset;
        }

        /**
         * The row of the exact zoom level; NONE (all sizes 0) for a level without one.
         */
        static NTTrafficRegulationLineFitSize findSizeSpec(final int zoomLevel) {
            for (NTTrafficRegulationLineFitSize spec : values()) {
                if (zoomLevel == spec.zoomLevel) {
                    return spec;
                }
            }
            return NONE;
        }
    }
}
