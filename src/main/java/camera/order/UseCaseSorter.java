package camera.order;

import android.media.MediaCodec;

import androidx.camera.core.Preview;
import androidx.camera.video.VideoCapture;

import java.util.Collections;
import java.util.List;

import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks;
import androidx.camera.core.internal.compat.quirk.SurfaceOrderQuirk;

import androidx.camera.core.impl.DeferrableSurface;

/**
 * Sorts use case infos by their target class when {@link SurfaceOrderQuirk} is present.
 */
public class UseCaseSorter {
    private final boolean isEnabled;

    public UseCaseSorter() {
        isEnabled = DeviceQuirks.get(SurfaceOrderQuirk.class)
                != null;
    }

    // Lower values are sorted first.
    private int priority(final DeferrableSurface info) {
        // Targets of MediaCodec or VideoCapture sort last, Preview first, and every other target in between.
        if (info.getContainerClass() == MediaCodec.class || info.getContainerClass() == VideoCapture.class) {
            return 2;
        }
        if (info.getContainerClass() == Preview.class) {
            return 0;
        }

        return 1;
    }

    private int comparePriority(
            final DeferrableSurface left, final DeferrableSurface right) {
        // Priorities are only 0 to 2, so the difference cannot overflow. For example, 2 - 0 = 2
        // puts left after right.
        return priority(left) - priority(right);
    }

    /**
     * When the quirk is not present, {@link UseCaseSorter} won't reorder any of the UseCases.
     */
    public void sort(final List<DeferrableSurface> useCaseInfos) {
        if (!isEnabled) {
            return;
        }
        // Collections.sort is stable, so infos of equal priority keep their given order. The list
        // must be mutable.
        Collections.sort(useCaseInfos, (left, right) -> comparePriority(left, right));
    }
}
