/*
 * Caches the load path for each triple of data, resource and transcode classes, under the map's
 * lock. A lookup borrows a shared key from an atomic slot and returns it afterwards, so repeated
 * gets allocate no keys. Storing null records the shared empty path instead. This lets get tell a
 * triple known to have no path apart from one never stored, which returns null.
 */
package app.registry;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import androidx.collection.ArrayMap;
import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.util.MultiClassKey;
import app.image.transcode.IdentityTranscoder;

public class LoadPathCache {
    private static final LoadPath<?, ?, ?> EMPTY_PATH = new LoadPath<>(Object.class, Object.class, Object.class, Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class, Collections.emptyList(), new IdentityTranscoder(), null)), null);
    private final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache = new ArrayMap<>();
    private final AtomicReference<MultiClassKey> reusableKey = new AtomicReference<>();

    /**
     * The borrowed key is always reset to the new classes, because the slot may hold a key left
     * over from an earlier triple.
     */
    private MultiClassKey getKeyForLookup(Class<?> cls, Class<?> cls2, Class<?> cls3) {
        MultiClassKey andSet = this.reusableKey.getAndSet(null);
        if (andSet == null) {
            andSet = new MultiClassKey();
        }
        andSet.set(cls, cls2, cls3);
        return andSet;
    }

    public boolean isEmptyLoadPath(LoadPath<?, ?, ?> loadPath) {
        return EMPTY_PATH.equals(loadPath);
    }

    public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(Class<Data> cls, Class<TResource> cls2, Class<Transcode> cls3) {
        LoadPath<Data, TResource, Transcode> loadPath;
        MultiClassKey keyForLookup = getKeyForLookup(cls, cls2, cls3);
        synchronized (this.cache) {
            loadPath = (LoadPath) this.cache.get(keyForLookup);
        }
        this.reusableKey.set(keyForLookup);
        return loadPath;
    }

    public void put(Class<?> cls, Class<?> cls2, Class<?> cls3, LoadPath<?, ?, ?> loadPath) {
        synchronized (this.cache) {
            ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> lruMap = this.cache;
            // A fresh key is needed because the borrowed lookup key is changed by later gets.
            MultiClassKey multiClassKey = new MultiClassKey(cls, cls2, cls3);
            if (loadPath == null) {
                loadPath = EMPTY_PATH;
            }
            lruMap.put(multiClassKey, loadPath);
        }
    }
}
