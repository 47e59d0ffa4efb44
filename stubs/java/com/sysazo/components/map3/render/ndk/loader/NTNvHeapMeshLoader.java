/*
 * Stand-in for the native heap mesh loader (NvRenderer), which is not available here: it keeps
 * the pushed mesh data in memory, least recently used first out, under a handle for the
 * renderers' native calls.
 */
package com.sysazo.components.map3.render.ndk.loader;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NvStandIn;

import java.util.LinkedHashMap;
import java.util.Map;

public class NTNvHeapMeshLoader implements INTNvMeshLoader {

    private final long mInstance = NvStandIn.handle();
    private final int mCapacity;
    private int mCurrentCapacity;
    private final LinkedHashMap<String, byte[]> mMeshes = new LinkedHashMap<String, byte[]>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, byte[]> eldest) {
            return size() > mCurrentCapacity;
        }
    };

    public NTNvHeapMeshLoader(int capacity) {
        mCapacity = capacity;
        mCurrentCapacity = capacity;
    }

    @Override
    public long getNative() {
        return mInstance;
    }

    public synchronized void push(String meshName, byte[] data) {
        mMeshes.put(meshName, data);
    }

    public synchronized boolean hasCache(String meshName) {
        return mMeshes.containsKey(meshName);
    }

    public synchronized int getCapacity() {
        return mCurrentCapacity;
    }

    /**
     * Holds at least the given number of meshes until the next clear.
     */
    public synchronized void jumpUpCapacity(int size) {
        mCurrentCapacity = Math.max(mCapacity, size);
    }

    public synchronized void clear() {
        mMeshes.clear();
        mCurrentCapacity = mCapacity;
    }

    public void destroy() {
        clear();
    }
}
