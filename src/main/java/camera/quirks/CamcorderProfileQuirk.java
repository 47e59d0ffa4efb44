/*
 * Collects the output sizes that a camera's stream configuration map reports for format code 34
 * and keeps them as a fixed list. CameraQuirks.create calls isLevel2 as a gate before it
 * constructs this quirk. isLevel2 returns true only when the reported hardware level equals
 * LEGACY, and a missing level counts as false.
 */
package camera.quirks;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

import androidx.camera.core.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;

import androidx.camera.core.impl.Quirk;

public class CamcorderProfileQuirk implements Quirk {
    private final List supportedResolutions;

    public CamcorderProfileQuirk(CameraCharacteristicsCompat availabilityChecker) {
        StreamConfigurationMap map = availabilityChecker.get(
            CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        // A missing map is logged and not thrown, so the quirk still builds, with an empty list.
        if (map == null) {
            Logger.e( "CamcorderProfileResolutionQuirk",
                "StreamConfigurationMap is null");
        }

        Size[] outputSizes = (map != null) ? map.getOutputSizes(34) : null;
        // The array is cloned before wrapping, so the list does not alias the array the map
        // returned.
        supportedResolutions = outputSizes != null
            ? Arrays.asList(outputSizes.clone())
            : Collections.EMPTY_LIST;
        Logger.d( "CamcorderProfileResolutionQuirk",
            "mSupportedResolutions = " + supportedResolutions);
    }

    public List getSupportedResolutions() {
        // Each call returns a new ArrayList, so callers can modify the result without touching the
        // stored list.
        return new ArrayList(supportedResolutions);
    }

    static boolean isLevel2(CameraCharacteristicsCompat availabilityChecker) {
        final Integer hardwareLevel = availabilityChecker.get(
            CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);

        if (hardwareLevel == null) {
            return false;
        } else {
            return hardwareLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
        }
    }
}
