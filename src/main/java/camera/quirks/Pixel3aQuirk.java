/*
 * Matches back-facing cameras on the two listed models. The upper-cased Build.MODEL is checked
 * first, so the camera characteristics are read only on those models.
 */
package camera.quirks;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;

public class Pixel3aQuirk implements CameraQuirk {
    private static final List pixel3aModels = Arrays.asList("PIXEL 3A", "PIXEL 3A XL");

    static boolean isPixel3a(CameraCharacteristicsCompat availabilityChecker) {
        if (!pixel3aModels.contains(Build.MODEL.toUpperCase(Locale.US))) {
            return false;
        }

        // Assigning to an int unboxes the Integer, so a missing LENS_FACING value throws
        // NullPointerException here.
        int cameraLensFacing = availabilityChecker.get(CameraCharacteristics.LENS_FACING);
        return cameraLensFacing == CameraCharacteristics.LENS_FACING_BACK;
    }
}
