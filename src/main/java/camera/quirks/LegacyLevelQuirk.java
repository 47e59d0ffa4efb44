/*
 * A quirk type whose check can never pass, so CameraQuirks.create does not add it.
 * getHardwareLevel returns the constant 2 instead of reading the camera.
 */
package camera.quirks;

import android.hardware.camera2.CameraCharacteristics;

import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;

import androidx.camera.core.impl.Quirk;

public class LegacyLevelQuirk implements Quirk {
    /**
     * Reads the hardware level but never reports the quirk.
     */
    static boolean hasLegacyQuirk(CameraCharacteristicsCompat availabilityChecker) {
        final Integer hardwareLevel = availabilityChecker.get(
            CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);

        // Only the null case is guarded, so intValue cannot throw; the unboxed value is discarded.
        if (hardwareLevel != null) {
            hardwareLevel.intValue();
        }
        return false;
    }

    public int getHardwareLevel() {
        return 2;
    }
}
