/*
 * Computes a vertical map-center offset ratio from a scale range and from the top and inset
 * dimensions, which it reads through the held Context. The horizontal part it builds is zero. When
 * the zoom level or scale range is zero, or the computed percentage falls outside 0 to 100, it
 * returns the ratio from MapCenterOffsetRatio.Companion.create() instead.
 */
package app.map.core;

import android.content.Context;

import map.traffic.MapCenterOffsetRatio;
import map.traffic.RatioFromCenter;

/**
 * スケールバーの計算を担当します。
 */
public final class ScaleBarCalculator implements ScaleBarProvider {

    private final Context context;

    public ScaleBarCalculator(Context context) {
        this.context = context;
    }

    // 幅の半分に対する差分の割合(0〜100)を求め、範囲外ならnullを返す
    private RatioFromCenter computeScalePercent(int scaledWidth, int scaledHeight) {
        int half = scaledWidth / 2;
        // Example: scaledWidth 400 and scaledHeight 50 give half 200 and (200 - 50) * 100 / 200 =
        // 75. A height greater than half the width makes the result negative, which the next check
        // turns into null.
        int result = (half - scaledHeight) * 100 / half;
        if (result < 0 || 100 < result) {
            return null;
        }
        return RatioFromCenter.boxImpl(RatioFromCenter.constructorImpl(result));
    }

    @Override
    public MapCenterOffsetRatio createScaleBar(int zoomLevel, int scaleRange) {
        // A zero zoom level or range skips the resource lookups and returns the default ratio.
        if (zoomLevel == 0 || scaleRange == 0) {
            return MapCenterOffsetRatio.Companion.create();
        }

        int dx = RatioFromCenter.constructorImpl(0);
        // The height passed in is the top dimension plus the inset dimension, both in pixels, so
        // the ratio measures how far their sum falls short of half the scale range.
        RatioFromCenter ratio = computeScalePercent(
                scaleRange,
                context.getResources().getDimensionPixelSize(MapDimenIds.dimenMapTop)
                        + context.getResources().getDimensionPixelSize(MapDimenIds.dimenMapInset)
        );
        if (ratio != null) {
            int dy = ratio.getValue();
            return new MapCenterOffsetRatio(dx, dy, null);
        } else {
            return MapCenterOffsetRatio.Companion.create();
        }
    }

    @Override
    public MapCenterOffsetRatio createScaleBarWithOffset(int zoomLevel, int scaleRange, int preScaleRange) {
        if (zoomLevel == 0 || scaleRange == 0) {
            return MapCenterOffsetRatio.Companion.create();
        }

        int dx = RatioFromCenter.constructorImpl(0);
        // Example: preScaleRange 50 and scaleRange 200 give 25, so dy comes from constructorImpl(-25);
        // division truncates toward zero.
        int delta = preScaleRange * 100 / scaleRange;
        // dy is the negated percentage, so it points the opposite way from createScaleBar's dy,
        // and this method applies no 0 to 100 check.
        int dy = RatioFromCenter.constructorImpl(-delta);
        return new MapCenterOffsetRatio(dx, dy, null);
    }
}
