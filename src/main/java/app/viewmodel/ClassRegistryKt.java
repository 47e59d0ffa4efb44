/*
 * Reads all device quirks once when the class loads, then returns the one stored for a given
 * class.
 */
package app.viewmodel;

import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks;
import androidx.camera.core.impl.Quirk;
import androidx.camera.core.impl.Quirks;

public abstract class ClassRegistryKt {
    private static final Quirks factoryCache = DeviceQuirks.getAll();

    public static Quirk getFactory(Class clazz) {
        return factoryCache.get(clazz);
    }
}
