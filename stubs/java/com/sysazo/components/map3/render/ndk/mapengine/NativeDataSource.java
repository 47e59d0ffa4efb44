/*
 * Stand-in for the native map engine (NvShared/NvRenderer), which is not available here: it
 * keeps a handle and the values set on it, and draws nothing.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

import java.util.LinkedHashMap;
import java.util.Map;

public final class NativeDataSource implements NativeIDataSource {
    private final long instance = NativeHandles.next();
    private final Map<String, NativeIRenderable> renderables = new LinkedHashMap<>();

    @Override
    public long getInstance() {
        return instance;
    }

    @Override
    public synchronized void clear() {
        renderables.clear();
    }

    @Override
    public synchronized void addRenderable(String tileName, NativeIRenderable renderable) {
        renderables.put(tileName, renderable);
    }

    @Override
    public void destroy() {
        clear();
    }

    @Override
    public synchronized void removeRenderable(String tileName) {
        renderables.remove(tileName);
    }

    @Override
    public synchronized boolean hasRenderable(String tileName) {
        return renderables.containsKey(tileName);
    }
}
