/*
 * Stand-in: the native engine's accessor of the packaged map data file, which can't be had. It
 * opens nothing; close and destroy do nothing, and a copy is another accessor of nothing.
 */
package com.sysazo.components.common.fileaccessor;

public class NTFileAccessor {
    /** The language of the packaged data: none, as nothing is opened. */
    public String getLanguage() {
        return null;
    }

    /** The native handle of the accessor: 0, no native side exists. */
    public long getNativeHandle() {
        return 0;
    }

    public void close() {
    }

    public void destroy() {
    }

    @Override
    public NTFileAccessor clone() {
        return new NTFileAccessor();
    }
}
