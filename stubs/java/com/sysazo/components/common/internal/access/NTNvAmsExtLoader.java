/*
 * Stand-in: the native engine's loader of packaged map data (AMS archives), which can't be had.
 * It finds no data and reads no version (the buffer is left as given).
 */
package com.sysazo.components.common.internal.access;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;

public class NTNvAmsExtLoader extends NTNvLoader {
    private final NTFileAccessor accessor;

    public NTNvAmsExtLoader(NTFileAccessor accessor, int chunk, int type) {
        super(chunk);
        this.accessor = accessor;
    }

    /** A loader of the packaged map data at the given path. */
    public NTNvAmsExtLoader(String path, int chunk, int type) {
        this(new NTFileAccessor(), chunk, type);
    }

    public NTNvAmsExtLoader(String path, int chunk) {
        this(path, chunk, 0);
    }

    public boolean readVersion(byte[] buffer) {
        return false;
    }
}
