/*
 * Matches one manufacturer/model pair. Both Build fields are lower-cased under Locale.US and
 * wrapped in a Pair, which the set finds through Pair's element-wise equals and hashCode.
 */
package camera.quirks;

import android.os.Build;
import android.util.Pair;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import androidx.camera.core.impl.Quirk;

public class SprdLempQuirk implements Quirk {
    private static final Set sprdLempDevices =
        new HashSet(
            Arrays.asList(
                new Pair("sprd", "lemp")));

    static boolean isSprdLemp() {
        return sprdLempDevices.contains(
            new Pair(Build.MANUFACTURER.toLowerCase(Locale.US),
                Build.MODEL.toLowerCase(Locale.US)));
    }
}
