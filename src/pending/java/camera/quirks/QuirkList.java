package camera.quirks;

import java.util.ArrayList;
import java.util.List;

public abstract class QuirkList {
    /**
     * Device-wide quirks decided without camera characteristics. List order follows the order of
     * the checks.
     */
    static List createAll() {
        List quirks = new ArrayList();

        if (ImageCaptureQuirk.isApplicable()) {
            quirks.add(new ImageCaptureQuirk());
        }

        if (CropRectQuirk.isApplicable()) {
            quirks.add(new CropRectQuirk());
        }

        if (AspectRatioQuirk.isApplicable()) {
            quirks.add(new AspectRatioQuirk());
        }

        if (OutputSizeQuirk.isApplicable()) {
            quirks.add(new OutputSizeQuirk());
        }

        if (FlashModeQuirk.isApplicable()) {
            quirks.add(new FlashModeQuirk());
        }

        if (PreviewQuirk.isApplicable()) {
            quirks.add(new PreviewQuirk());
        }

        if (SamsungA716Quirk.isSamsungA716()) {
            quirks.add(new SamsungA716Quirk());
        }

        if (SurfaceCombinationQuirk.isApplicable()) {
            quirks.add(new SurfaceCombinationQuirk());
        }

        if (SprdLempQuirk.isSprdLemp()) {
            quirks.add(new SprdLempQuirk());
        }

        if (RecordingQuirk.isApplicable()) {
            quirks.add(new RecordingQuirk());
        }

        // These last two checks always return false, so neither quirk is ever added.
        if (DisabledQuirk.isDisabled()) {
            quirks.add(new DisabledQuirk());
        }

        if (NoOpQuirk.isApplicable()) {
            quirks.add(new NoOpQuirk());
        }

        return quirks;
    }
}
