/*
 * A quirk whose check always returns false, so QuirkList never adds it.
 */
package camera.quirks;

import androidx.camera.core.impl.Quirk;

public class NoOpQuirk implements Quirk {
    static boolean isApplicable() {
        return false;
    }
}
