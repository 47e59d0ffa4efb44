package camera.quirks;

import android.hardware.camera2.CameraCharacteristics;

import compat.AvailabilityChecker;

import impl.Quirk;

public class Level2ZoomQuirk implements Quirk {
    /**
     * True only when the camera reports a LEGACY hardware level; a missing level gives false.
     */
    static boolean isLevel2(AvailabilityChecker availabilityChecker) {
        final Integer hardwareLevel = availabilityChecker.get(
            CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);

        if (hardwareLevel == null) {
            return false;
        } else {
            return hardwareLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
        }
    }
}
