/*
 * Caches a list of classes for each triple of classes, and locks the map for every read and write.
 * Lookups borrow one shared key from an atomic slot, so repeated gets allocate no keys. A thread
 * that finds the slot empty builds its own key.
 */
package app.registry;

import androidx.collection.ArrayMap;
import com.bumptech.glide.util.MultiClassKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ClassTripleListCache {
    private final AtomicReference<MultiClassKey> reusableKey = new AtomicReference<>();
    private final ArrayMap<MultiClassKey, List<Class<?>>> cache = new ArrayMap<>();

    public List<Class<?>> get(Class<?> cls, Class<?> cls2, Class<?> cls3) {
        MultiClassKey andSet = this.reusableKey.getAndSet(null);
        if (andSet == null) {
            andSet = new MultiClassKey(cls, cls2, cls3);
        } else {
            andSet.set(cls, cls2, cls3);
        }
        List<Class<?>> list;
        synchronized (this.cache) {
            list = (List) this.cache.get(andSet);
        }
        this.reusableKey.set(andSet);
        return list;
    }

    public void put(Class<?> cls, Class<?> cls2, Class<?> cls3, List<Class<?>> list) {
        synchronized (this.cache) {
            // A new key is stored here because the borrowed lookup key is reset by later gets.
            this.cache.put(new MultiClassKey(cls, cls2, cls3), list);
        }
    }
}
