/*
 * Declares two ways to build a MapCenterOffsetRatio from a zoom level and a scale range, one of
 * which also takes preScaleRange; ScaleBarCalculator implements both.
 */
package app.map.core;

import map.traffic.MapCenterOffsetRatio;

public interface ScaleBarProvider {
    /**
     * スケールバーを生成します。
     *
     * @return 生成した{@link MapCenterOffsetRatio}
     */
    MapCenterOffsetRatio createScaleBar(int zoomLevel, int scaleRange);

    /**
     * オフセットを加えたスケールバーを生成します。
     *
     * @return 生成した{@link MapCenterOffsetRatio}
     */
    MapCenterOffsetRatio createScaleBarWithOffset(int zoomLevel, int scaleRange, int preScaleRange);
}
