package camera.quirks;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;

import androidx.camera.core.impl.Quirk;

public class SamsungBackLensQuirk implements Quirk {
    /**
     * Checks if it is a Samsung device and the camera lens faces front.
     */
    static boolean isSamsungBackLens(CameraCharacteristicsCompat availabilityChecker) {
        // The brand match ignores case; both checks must pass.
        return Build.BRAND.equalsIgnoreCase("SAMSUNG")
            && availabilityChecker.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT;
    }
}
