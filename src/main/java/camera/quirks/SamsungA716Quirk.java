/*
 * True when the manufacturer is Samsung and the model starts with SM-A716, with both compared in
 * upper case under Locale.US.
 */
package camera.quirks;

import android.os.Build;

import java.util.Locale;

import androidx.camera.core.impl.Quirk;

public class SamsungA716Quirk implements Quirk {
    static boolean isSamsungA716() {
        return ("SAMSUNG".equals(Build.MANUFACTURER.toUpperCase(Locale.US)))
            && Build.MODEL.toUpperCase(Locale.US).startsWith("SM-A716");
    }
}
