/*
 * Pairs a day set and a night set of regulation line color params and picks one by display theme.
 * The one-argument constructor uses the same object for both.
 */
package com.sysazo.components.map3.render.manager.trafficinfo;

import app.traffic.model.MapTypes.DisplayTheme;

public class NTTrafficRegulationLineColor {

    private NTTrafficRegulationLineColorParam mDayLineColorParam;
    private NTTrafficRegulationLineColorParam mNightLineColorParam;

    public NTTrafficRegulationLineColor(final NTTrafficRegulationLineColorParam linkColorParam) {
        this(linkColorParam, linkColorParam);
    }

    public NTTrafficRegulationLineColor(final NTTrafficRegulationLineColorParam dayParam,
                                        final NTTrafficRegulationLineColorParam nightParam) {
        mDayLineColorParam = dayParam;
        mNightLineColorParam = nightParam;
    }

    /**
     * Builds two distinct param objects with identical arguments, so day and night start out with
     * the same values.
     */
    public static NTTrafficRegulationLineColor createDefaultLineColor() {
        NTTrafficRegulationLineColorParam param = new NTTrafficRegulationLineColorParam(0x282828, 0xFFFFFF);
        NTTrafficRegulationLineColorParam nightParam = new NTTrafficRegulationLineColorParam(0x282828, 0xFFFFFF);
        return new NTTrafficRegulationLineColor(param, nightParam);
    }

    /**
     * {@link DisplayTheme}に応じた状態での線形色設定を取得します。.
     *
     * @param displayTheme テーマ設定
     * @return {@link DisplayTheme}に応じた状態での線形色設定
     */
    public NTTrafficRegulationLineColorParam getLineColorParam(final DisplayTheme displayTheme) {
        // Only DAY selects the day params; every other theme, and null, gets the night params.
        if (displayTheme == DisplayTheme.DAY) {
            return mDayLineColorParam;
        }
        return mNightLineColorParam;
    }

    public NTTrafficRegulationLineColorParam getDayLineColorParam() {
        return mDayLineColorParam;
    }

    public NTTrafficRegulationLineColorParam getNightLineColorParam() {
        return mNightLineColorParam;
    }
}
