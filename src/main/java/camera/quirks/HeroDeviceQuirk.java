/*
 * Flags a device by Build.DEVICE alone. The device name is lower-cased under Locale.US, so the
 * default locale cannot change the match, and then looked up in a fixed two-entry set. The
 * characteristics argument is never read.
 */
package camera.quirks;

import android.os.Build;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;

import androidx.camera.core.impl.Quirk;

public final class HeroDeviceQuirk implements Quirk {
    private static final Set heroDevices = new HashSet(Arrays.asList("heroqltevzw",
        "heroqltetmo"));

    static boolean isHeroDevice(CameraCharacteristicsCompat ignored) {
        return heroDevices.contains(Build.DEVICE.toLowerCase(Locale.US));
    }
}
