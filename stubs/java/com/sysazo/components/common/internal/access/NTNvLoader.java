/*
 * Stand-in: the map-data loader of the native map engine library, which can't be had. It holds a
 * handle that no native code ever fills, has no data, and releases nothing, so the Java side of
 * positioning and route search compiles and runs without the engine.
 */
package com.sysazo.components.common.internal.access;

public class NTNvLoader {
    protected long handle;
    private final int chunk;

    public NTNvLoader(int chunk) {
        this.chunk = chunk;
    }

    public long getHandle() {
        return handle;
    }

    public long getNativeHandle() {
        return handle;
    }

    /** The engine reads map data through the loader's handle. */
    public long getDataSource() {
        return handle;
    }

    public boolean hasData(String name) {
        return false;
    }

    public void release() {
        handle = 0;
    }
}
