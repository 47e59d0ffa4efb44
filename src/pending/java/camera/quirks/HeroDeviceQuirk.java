package camera.quirks;

import android.os.Build;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import compat.AvailabilityChecker;

import device.DeviceQuirk;

public final class HeroDeviceQuirk implements DeviceQuirk {
    private static final Set heroDevices = new HashSet(Arrays.asList("heroqltevzw",
        "heroqltetmo"));

    static boolean isHeroDevice(AvailabilityChecker ignored) {
        // Decides from Build.DEVICE alone; the characteristics argument is not read.
        return heroDevices.contains(Build.DEVICE.toLowerCase(Locale.US));
    }
}
