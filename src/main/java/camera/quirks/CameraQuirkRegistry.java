/*
 * Holds one process-wide Quirks set, built once from QuirkList.createAll when the class loads, and
 * serves lookups of it by quirk class.
 */
package camera.quirks;

import androidx.camera.core.impl.Quirk;
import androidx.camera.core.impl.Quirks;

public abstract class CameraQuirkRegistry {

    private static final Quirks quirks = new Quirks(QuirkList.createAll());
    public static Quirk getQuirk(Class quirkClass) {
        return quirks.get(quirkClass);
    }

    public static Quirks getQuirks() {
        return quirks;
    }
}
