package registry;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The one registry of the location providers alive in the process. It holds them weakly, so a
 * provider that is no longer used goes away.
 */
public final class LocationRegistry {

    private static final LocationRegistry INSTANCE = new LocationRegistry();

    private final Set<RegistryListener> listeners =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<RegistryListener, Boolean>()));

    private LocationRegistry() {
    }

    public static LocationRegistry getInstance() {
        return INSTANCE;
    }

    public void register(RegistryListener listener) {
        listeners.add(listener);
    }
}
