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

    public boolean readVersion(byte[] buffer) {
        return false;
    }
}
