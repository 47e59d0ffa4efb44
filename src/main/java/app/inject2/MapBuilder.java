/*
 * Collects key-value pairs into an insertion-ordered map sized up front, then returns a read-only
 * map; put calls chain, and a repeated key overwrites the earlier value.
 */
package app.inject2;

import java.util.Collections;
import java.util.Map;

public final class MapBuilder {
    private final Map map;

    private MapBuilder(int size) {
        map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(size);
    }

    public static MapBuilder withExpectedSize(int size) {
        return new MapBuilder(size);
    }

    public Map build() {
        switch (map.size()) {
            case 0:
                // With no entries, the shared empty map comes back instead of a wrapper.
                return Collections.emptyMap();
            default:
                return Collections.unmodifiableMap(map);
        }
    }

    public MapBuilder put(Object key, Object value) {
        map.put(key, value);
        return this;
    }
}
