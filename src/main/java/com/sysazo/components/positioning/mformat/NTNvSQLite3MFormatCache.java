/*
 * Wraps a native mesh cache reached through a handle that the constructor stores in the inherited
 * handle field. Each public method passes that handle to a private counterpart and returns its
 * result unchanged. open prepares the cache directory on disk: it deletes six fixed data and temp
 * files if the directory exists, or creates it otherwise, and then calls init with the same path
 * and mode. The failed flag is the only state kept on the Java side; open sets it when the
 * directory work throws, and only resetFailure clears it.
 */
package com.sysazo.components.positioning.mformat;

import com.sysazo.components.common.internal.access.NTNvLoader;
import com.sysazo.components.map3.render.ndk.NvStandIn;

import app.compress.Logger;

import java.io.File;

public class NTNvSQLite3MFormatCache extends NTNvLoader {

    static {
        // Both libraries load when the class initializes, before any native method can run.
        NvStandIn.loadLibrary("sqlite3");
        NvStandIn.loadLibrary("SQLite3MFormatCache");
    }

    /**
     * Set only by open, when preparing the directory throws for a non-null path. clearError leaves
     * it untouched, so callers reset it with resetFailure.
     */
    private boolean failed = false;

    public NTNvSQLite3MFormatCache(int period) {
        // period goes to the superclass, while open takes its own mode value and passes that to
        // init.
        super(period);
        handle = create();
    }

    private long create() { return NvStandIn.handle(); }

    private void setAroundMesh(long node, long[] meshnum) { NvStandIn.call(); }

    private void setAroundMesh(long node, String[] array) { NvStandIn.call(); }

    private void setVersion(long node, String version) { NvStandIn.call(); }

    private String getVersion(long node) { return null; }

    private boolean init(long node, String path, int period) { return NvStandIn.success(); }

    private boolean exists(long node, String name) { return NvStandIn.success(); }

    private boolean save(long node, String name, byte[] data, int length) { return NvStandIn.success(); }

    private int changeStorageSize(long node, int size) { return NvStandIn.zero(); }

    private int getErrorCode(long node) { return NvStandIn.zero(); }

    private void clearErrorCode(long node) { NvStandIn.call(); }

    private boolean writeMeshTable(long node, byte[] data) { return NvStandIn.success(); }

    private boolean existsMeshTable(long node) { return NvStandIn.success(); }

    private boolean canWrite(long node) { return NvStandIn.success(); }

    @Override
    public boolean hasData(String name) {
        return exists(handle, name);
    }

    public void setAroundMeshIds(long[] baseMesh) {
        setAroundMesh(handle, baseMesh);
    }

    public boolean isWritable() {
        return canWrite(handle);
    }

    public void clearError() {
        clearErrorCode(handle);
    }

    public void resetFailure() {
        failed = false;
    }

    public boolean writeMesh(byte[] data) {
        return writeMeshTable(handle, data);
    }

    public boolean hasMeshTable() {
        return existsMeshTable(handle);
    }

    public int getLastErrorCode() {
        return getErrorCode(handle);
    }

    public boolean isFailed() {
        return failed;
    }

    public void setCacheVersion(String version) {
        setVersion(handle, version);
    }

    public String getCacheVersion() {
        return getVersion(handle);
    }

    public boolean open(String path, int mode) {
        try {
            File file = new File(path);
            if (file.exists()) {
                deleteStaleFiles(file);
            } else {
                file.mkdir();
            }
        } catch (Exception e) {
            // A null path makes new File throw, and that exception is swallowed here without
            // logging or setting failed; init is then still called with null.
            if (path != null) {
                Logger.errorWithException(this.getClass().getSimpleName(), e);
                failed = true;
            }
        }
        // init runs whether or not the directory step failed, so the return value reflects only
        // init, and callers check isFailed to learn about the directory step.
        return init(this.handle, path, mode);
    }

    public boolean saveEntry(String name, byte[] data, int length) {
        return save(handle, name, data, length);
    }

    private void deleteStaleFiles(File file) {
        String[] staleFiles = new String[]{
                "history.dat",
                "index.dat",
                "block.dat",
                "history.tmp",
                "index.tmp",
                "block.tmp"
        };
        for (File item : file.listFiles()) {
            for (String stale : staleFiles) {
                // compareTo equal to zero means an exact, case-sensitive name match. The isFile
                // check means directories with these names are kept.
                if (item.isFile() && item.getName().compareTo(stale) == 0) {
                    item.delete();
                }
            }
        }
    }
}
