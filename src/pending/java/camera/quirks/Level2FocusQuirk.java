package camera.quirks;

import android.hardware.camera2.CameraCharacteristics;

import compat.AvailabilityChecker;

import impl.Quirk;

public class Level2FocusQuirk implements Quirk {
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
