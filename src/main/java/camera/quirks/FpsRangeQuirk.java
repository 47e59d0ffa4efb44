package camera.quirks;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Range;

import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;

import androidx.camera.core.impl.Quirk;

/**
 * Holds the range whose upper bound is 30 fps and whose lower bound is lowest. It is null when no
 * range qualifies.
 */
public class FpsRangeQuirk implements Quirk  {
    private final Range<Integer> fpsRange;

    public FpsRangeQuirk(CameraCharacteristicsCompat characteristics) {
        fpsRange = selectFpsRange(
            characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES));
    }

    /** Gets the selected fps range. */
    public Range<Integer> getFpsRange() {
        return fpsRange;
    }

    /**
     * Normalizes the range so values given in thousandths are read as fps values.
     * For example, a range of [15000, 30000] becomes 15-30 fps.
     */
    private Range<Integer> normalizeRange(Range<Integer> range) {
        int upper = range.getUpper();
        int lower = range.getLower();

        // Each bound is scaled on its own, so [15, 30000] becomes 15-30. Values under 1000 are
        // kept as they are.
        if (range.getUpper() >= 1000) {
            upper = range.getUpper() / 1000;
        }

        if (range.getLower() >= 1000) {
            lower = range.getLower() / 1000;
        }

        return new Range<>(lower, upper);
    }

    /**
     * True only when the reported level is LEGACY. A missing level gives false.
     */
    static boolean isLevel2(CameraCharacteristicsCompat characteristics) {
        Integer hardwareLevel = characteristics.get(
            CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);

        if (hardwareLevel == null) {
            return false;
        } else {
            return hardwareLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
        }
    }

    private Range<Integer> selectFpsRange(Range<Integer>[] availableFpsRanges) {
        // Select the range with the smallest lower fps value, while the upper fps value is 30fps.

        if (availableFpsRanges == null || availableFpsRanges.length == 0) {
            // With no reported ranges, getFpsRange returns null.
            return null;
        }

        Range<Integer> resultFpsRange = null;

        for (Range<Integer> range : availableFpsRanges) {
            Range<Integer> normalizedRange = normalizeRange(range);

            if (normalizedRange.getUpper() == 30) { // Targets at max 30 fps
                // Strict less-than keeps the first of equal ranges. For example, [15,30] and
                // [7,30] select [7,30], and [7,60] is ignored.
                if (resultFpsRange == null
                    || (normalizedRange.getLower() < resultFpsRange.getLower())) {
                    resultFpsRange = normalizedRange;
                }
            }
        }

        return resultFpsRange;
    }
}
