/*
 * A quirk whose check always returns false, so QuirkList never adds it.
 */
package camera.quirks;

import androidx.camera.core.impl.Quirk;

public class DisabledQuirk implements Quirk {
    static boolean isDisabled() {
        return false;
    }
}
