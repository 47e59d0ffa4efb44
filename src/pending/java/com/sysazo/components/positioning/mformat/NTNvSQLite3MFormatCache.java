package com.sysazo.components.positioning.mformat;

import com.sysazo.components.common.internal.access.NTNvLoader;

import app.compress.Logger;

import java.io.File;

public class NTNvSQLite3MFormatCache extends NTNvLoader {

    static {
        // Both libraries load when the class initializes, before any native method can run. If
        // either one is missing, class initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("sqlite3");
        System.loadLibrary("SQLite3MFormatCache");
    }

    /**
     * Set only by open(), when preparing the directory throws and the path is not null. Cleared
     * only by resetFailure(). Native errors are tracked separately through getLastErrorCode().
     */
    private boolean failed = false;

    public NTNvSQLite3MFormatCache(int period) {
        super(period);
        // create() runs once per instance. Every native call below receives the resulting handle.
        nativePointer = create();
    }

    private native long create();

    private native void setAroundMesh(long node, long[] meshnum);

    private native void setAroundMesh(long node, String[] array);

    private native void setVersion(long node, String version);

    private native String getVersion(long node);

    private native boolean init(long node, String path, int period);

    private native boolean exists(long node, String name);

    private native boolean save(long node, String name, byte[] data, int length);

    private native int changeStorageSize(long node, int size);

    private native int getErrorCode(long node);

    private native void clearErrorCode(long node);

    private native boolean writeMeshTable(long node, byte[] data);

    private native boolean existsMeshTable(long node);

    private native boolean canWrite(long node);

    @Override
    public boolean isCached(String name) {
        return exists(nativePointer, name);
    }

    public void setAroundMeshIds(long[] baseMesh) {
        setAroundMesh(nativePointer, baseMesh);
    }

    public boolean isWritable() {
        return canWrite(nativePointer);
    }

    public void clearError() {
        clearErrorCode(nativePointer);
    }

    public void resetFailure() {
        failed = false;
    }

    public boolean writeMesh(byte[] data) {
        return writeMeshTable(nativePointer, data);
    }

    public boolean hasMeshTable() {
        return existsMeshTable(nativePointer);
    }

    public int getLastErrorCode() {
        return getErrorCode(nativePointer);
    }

    public boolean isFailed() {
        return failed;
    }

    public void setCacheVersion(String version) {
        setVersion(nativePointer, version);
    }

    public String getCacheVersion() {
        return getVersion(nativePointer);
    }

    /**
     * If the directory exists, the six stale data files are deleted first. If it is missing, one
     * level is created with mkdir, whose result is not checked. init runs whatever happened here,
     * so the return value reflects the native init alone. mode is passed to init as its period
     * argument.
     */
    public boolean open(String path, int mode) {
        try {
            File file = new File(path);
            if (file.exists()) {
                deleteStaleFiles(file);
            } else {
                file.mkdir();
            }
        } catch (Exception e) {
            // A null path makes new File throw NullPointerException. That case is neither logged
            // nor flagged, and init then receives null.
            if (path != null) {
                Logger.errorWithException(this.getClass().getSimpleName(), e);
                failed = true;
            }
        }
        return init(this.nativePointer, path, mode);
    }

    public boolean saveEntry(String name, byte[] data, int length) {
        return save(nativePointer, name, data, length);
    }

    /**
     * Deletes only regular files whose names match the list exactly. Subdirectories and any other
     * files are left alone.
     */
    private void deleteStaleFiles(File file) {
        String[] staleFiles = new String[]{
                "history.dat",
                "index.dat",
                "block.dat",
                "history.tmp",
                "index.tmp",
                "block.tmp"
        };
        // listFiles returns null when the path is not a directory, for example an existing plain
        // file. The resulting NullPointerException is caught in open().
        for (File item : file.listFiles()) {
            for (String stale : staleFiles) {
                // compareTo == 0 is an exact, case-sensitive name match.
                if (item.isFile() && item.getName().compareTo(stale) == 0) {
                    item.delete();
                }
            }
        }
    }
}
