package camera.quirks;

import android.hardware.camera2.CameraCharacteristics;

import compat.AvailabilityChecker;

import impl.Quirk;

public class LegacyLevelQuirk implements Quirk {
    /**
     * Reads the hardware level but never reports the quirk.
     */
    static boolean hasLegacyQuirk(AvailabilityChecker availabilityChecker) {
        final Integer hardwareLevel = availabilityChecker.get(
            CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);

        if (hardwareLevel != null) {
            hardwareLevel.intValue();
        }
        return false;
    }

    /**
     * Always returns 2, whatever the device reports.
     */
    public int getHardwareLevel() {
        return 2;
    }
}
