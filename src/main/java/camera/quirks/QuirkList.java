/*
 * Builds the device-wide quirk list that CameraQuirkRegistry wraps once. For each library quirk it
 * asks DeviceQuirks whether that class applies to this device and, if so, adds a newly constructed
 * instance. The local quirks decide through their own static checks on Build fields. The list
 * keeps the order of the if-blocks and may be empty.
 */
package camera.quirks;

import java.util.ArrayList;
import java.util.List;

import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks;
import androidx.camera.camera2.internal.compat.quirk.ImageCapturePixelHDRPlusQuirk;
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;
import androidx.camera.camera2.internal.compat.quirk.Nexus4AndroidLTargetAspectRatioQuirk;
import androidx.camera.camera2.internal.compat.quirk.ExcludedSupportedSizesQuirk;
import androidx.camera.camera2.internal.compat.quirk.CrashWhenTakingPhotoWithAutoFlashAEModeQuirk;
import androidx.camera.camera2.internal.compat.quirk.PreviewPixelHDRnetQuirk;
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk;
import androidx.camera.camera2.internal.compat.quirk.RepeatingStreamConstraintForVideoRecordingQuirk;

public abstract class QuirkList {
    static List createAll() {
        List quirks = new ArrayList();

        // A non-null lookup means the library enabled this quirk; the instance that lookup returns
        // is discarded and a fresh one is added.
        if (DeviceQuirks.get(ImageCapturePixelHDRPlusQuirk.class) != null) {
            quirks.add(new ImageCapturePixelHDRPlusQuirk());
        }

        if (DeviceQuirks.get(ExtraCroppingQuirk.class) != null) {
            quirks.add(new ExtraCroppingQuirk());
        }

        if (DeviceQuirks.get(Nexus4AndroidLTargetAspectRatioQuirk.class) != null) {
            quirks.add(new Nexus4AndroidLTargetAspectRatioQuirk());
        }

        if (DeviceQuirks.get(ExcludedSupportedSizesQuirk.class) != null) {
            quirks.add(new ExcludedSupportedSizesQuirk());
        }

        if (DeviceQuirks.get(CrashWhenTakingPhotoWithAutoFlashAEModeQuirk.class) != null) {
            quirks.add(new CrashWhenTakingPhotoWithAutoFlashAEModeQuirk());
        }

        if (DeviceQuirks.get(PreviewPixelHDRnetQuirk.class) != null) {
            quirks.add(new PreviewPixelHDRnetQuirk());
        }

        // SamsungA716Quirk and SprdLempQuirk read only Build fields, so they belong in this
        // device-wide list rather than in the per-camera one.
        if (SamsungA716Quirk.isSamsungA716()) {
            quirks.add(new SamsungA716Quirk());
        }

        if (DeviceQuirks.get(ExtraSupportedSurfaceCombinationsQuirk.class) != null) {
            quirks.add(new ExtraSupportedSurfaceCombinationsQuirk());
        }

        if (SprdLempQuirk.isSprdLemp()) {
            quirks.add(new SprdLempQuirk());
        }

        if (DeviceQuirks.get(RepeatingStreamConstraintForVideoRecordingQuirk.class) != null) {
            quirks.add(new RepeatingStreamConstraintForVideoRecordingQuirk());
        }

        // Both of the checks below return a constant false, so DisabledQuirk and NoOpQuirk never
        // enter the list.
        if (DisabledQuirk.isDisabled()) {
            quirks.add(new DisabledQuirk());
        }

        if (NoOpQuirk.isApplicable()) {
            quirks.add(new NoOpQuirk());
        }

        // Returned as a plain mutable ArrayList.
        return quirks;
    }
}
