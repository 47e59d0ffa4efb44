/*
 * Builds the Quirks set for one camera. For the given camera id and characteristics, it runs each
 * quirk's static check in a fixed order and adds a new instance when the check passes, so the list
 * follows the order of the if-blocks. Several checks read the hardware level, some read lens
 * facing or Build fields, and three rely on the library's own per-camera quirk list.
 */
package camera.quirks;

import java.util.ArrayList;
import java.util.List;

import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;

import androidx.camera.core.impl.Quirks;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureWashedOutImageQuirk;
import androidx.camera.camera2.internal.compat.quirk.CameraNoResponseWhenEnablingFlashQuirk;
import androidx.camera.camera2.internal.compat.quirk.YuvImageOnePixelShiftQuirk;

public abstract class CameraQuirks {
    public static Quirks create(String cameraId, CameraCharacteristicsCompat availabilityChecker) {
        List quirks = new ArrayList();

        if (FpsRangeQuirk.isLevel2(availabilityChecker)) {
            quirks.add(new FpsRangeQuirk(availabilityChecker));
        }

        // As written, hasLegacyQuirk always returns false, so this block never adds a
        // LegacyLevelQuirk.
        if (LegacyLevelQuirk.hasLegacyQuirk(availabilityChecker)) {
            quirks.add(new LegacyLevelQuirk());
        }

        if (HeroDeviceQuirk.isHeroDevice(availabilityChecker)) {
            quirks.add(new HeroDeviceQuirk());
        }

        if (CamcorderProfileQuirk.isLevel2(availabilityChecker)) {
            quirks.add(new CamcorderProfileQuirk(availabilityChecker));
        }

        // The library's per-camera quirk set is rebuilt for each of these three checks. Only class
        // membership is tested, and a new instance is added in place of the library's own.
        if (androidx.camera.camera2.internal.compat.quirk.CameraQuirks.get(cameraId, availabilityChecker).contains(ImageCaptureWashedOutImageQuirk.class)) {
            quirks.add(new ImageCaptureWashedOutImageQuirk());
        }

        if (androidx.camera.camera2.internal.compat.quirk.CameraQuirks.get(cameraId, availabilityChecker).contains(CameraNoResponseWhenEnablingFlashQuirk.class)) {
            quirks.add(new CameraNoResponseWhenEnablingFlashQuirk());
        }

        if (androidx.camera.camera2.internal.compat.quirk.CameraQuirks.get(cameraId, availabilityChecker).contains(YuvImageOnePixelShiftQuirk.class)) {
            quirks.add(new YuvImageOnePixelShiftQuirk());
        }

        if (Pixel3aQuirk.isPixel3a(availabilityChecker)) {
            quirks.add(new Pixel3aQuirk());
        }

        if (SamsungBackLensQuirk.isSamsungBackLens(availabilityChecker)) {
            quirks.add(new SamsungBackLensQuirk());
        }

        if (Level2ZoomQuirk.isLevel2(availabilityChecker)) {
            quirks.add(new Level2ZoomQuirk());
        }

        if (Level2FocusQuirk.isLevel2(availabilityChecker)) {
            quirks.add(new Level2FocusQuirk());
        }

        if (Level2Quirk.isLevel2(availabilityChecker)) {
            quirks.add(new Level2Quirk());
        }

        // With no matching quirks this still returns a Quirks built from an empty list, never
        // null.
        return new Quirks(quirks);
    }
}
