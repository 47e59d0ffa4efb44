package com.sysazo.components.map3.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that keeps the most recently used entries up to its capacity. The least recently used
 * entry leaves when a put goes past it, and the listener is told of each entry that leaves.
 */
public class LruMap<K, V> extends LinkedHashMap<K, V> {

    /** Told of each entry that leaves the cache because it went past its capacity. */
    public interface RemovalListener<K, V> {
        void onLeavedEntry(Map.Entry<K, V> entry);
    }

    private int capacity;
    private RemovalListener<K, V> listener;

    public LruMap(int capacity) {
        super(16, 0.75f, true);
        this.capacity = capacity;
    }

    public void setListener(RemovalListener<K, V> listener) {
        this.listener = listener;
    }

    /** Raises the capacity to the given one when that is higher; it never lowers it. */
    public void jumpUpCapacity(int capacity) {
        if (capacity > this.capacity) {
            this.capacity = capacity;
        }
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        if (size() <= capacity) {
            return false;
        }
        if (listener != null) {
            listener.onLeavedEntry(eldest);
        }
        return true;
    }
}
