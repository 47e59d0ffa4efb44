/*
 * Adds no behaviour of its own. Its static check returns true only when the camera reports the
 * LEGACY hardware level, and CameraQuirks.create uses that check to decide whether to add it.
 */
package camera.quirks;

import android.hardware.camera2.CameraCharacteristics;

import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;

import androidx.camera.core.impl.Quirk;

public class Level2Quirk implements Quirk {
    static boolean isLevel2(CameraCharacteristicsCompat availabilityChecker) {
        final Integer hardwareLevel = availabilityChecker.get(
            CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);

        // Null means the key is absent; returning false here avoids unboxing null in the
        // comparison below.
        if (hardwareLevel == null) {
            return false;
        } else {
            return hardwareLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
        }
    }
}
