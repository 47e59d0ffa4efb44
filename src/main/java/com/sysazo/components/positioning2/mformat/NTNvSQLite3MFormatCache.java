/*
 * Wraps a native SQLite-backed mesh cache that is addressed by a handle created at construction.
 * Each public method forwards to a private bridge method with that handle, covering mesh and
 * mesh-table storage, version text, around-mesh ids, mesh-info checks and clearing. openCache
 * prepares the cache directory and then initializes the native side with a byte size limit.
 */
package com.sysazo.components.positioning2.mformat;

import com.sysazo.components.map3.render.ndk.NvStandIn;
import com.sysazo.components.common.internal.access.NTNvLoader;

import app.compress.Logger;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class NTNvSQLite3MFormatCache extends NTNvLoader {

    static {
        // Both native libraries load once, when the class initializes, before any instance creates
        // its handle.
        NvStandIn.loadLibrary("sqlite3");
        NvStandIn.loadLibrary("Positioning2");
    }

    /**
     * Pairs each cache outcome with a numeric code.
     */
    public enum CacheResult {
        SUCCESS(0),
        FILE_ERROR(1),
        OTHER_ERROR(2);

        private int errorCode;

        CacheResult(int errorCode) {
            this.errorCode = errorCode;
        }
    }

    private boolean initFailed = false;

    public NTNvSQLite3MFormatCache(int chunk) {
        super(chunk);
        // Stores the handle in the inherited field that every bridge call and getHandle read.
        handle = create();
    }

    @Override
    public boolean hasData(String fileName) {
        return exists(handle, fileName);
    }

    public boolean clearAll() {
        return clearAllCache(handle);
    }

    public boolean hasMeshTable() {
        return existsMeshTable(handle);
    }

    public String getVersion() {
        return getVersion(handle);
    }

    public boolean hasPosMeshInfo() {
        return hasPosMeshInfo(handle);
    }

    /**
     * Returns the result of native initialization. An exception while preparing the directory is
     * logged, and initialization still runs.
     */
    public boolean openCache(String path, int maxCacheSize) {
        try {
            File file = new File(path);
            // An existing directory is purged of leftover files; a missing one is created with
            // mkdir, which creates only the last path element.
            if (file.exists()) {
                clearStaleFiles(file);
            } else {
                //noinspection ResultOfMethodCallIgnored
                file.mkdir();
            }
        } catch (Exception e) {
            Logger.errorWithException(getClass().getSimpleName(), e);
            initFailed = true;
            // 失敗してもそのまま初期化を続ける
        }
        return init(handle, path, maxCacheSize);
    }

    /**
     * Deletes only regular files directly inside dir whose names exactly match one of the six
     * listed names; subdirectories and other files stay. listFiles returns null when dir is not a
     * directory or cannot be read, and then nothing is deleted.
     */
    private static void clearStaleFiles(File dir) {
        List<String> staleFileNames = Arrays.asList(
                "history.dat", "index.dat", "block.dat",
                "history.tmp", "index.tmp", "block.tmp");
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && staleFileNames.indexOf(file.getName()) != -1) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
        }
    }

    /**
     * Sizes travel alongside the arrays. posMeshInfoStream may be null with size 0, which is what
     * OnlineMFormatLoader passes when an archive has no mesh info entry.
     */
    public boolean saveMesh(String mesh, byte[] binary, int binarySize, byte[] posMeshInfoStream, int posMeshInfoSize) {
        return save(handle, mesh, binary, binarySize, posMeshInfoStream, posMeshInfoSize);
    }

    public void setAroundMeshIds(long[] meshIds) {
        setAroundMesh(handle, meshIds);
    }

    public void setVersion(String version) {
        setVersion(handle, version);
    }

    public boolean storeMeshTable(byte[] table) {
        return writeMeshTable(handle, table);
    }

    /**
     * The private bridge methods below each take the native handle and return through NvStandIn.
     */
    private long create() { return NvStandIn.handle(); }

    private boolean init(long handle, String directory, int maxSize) { return NvStandIn.success(); }

    private boolean exists(long handle, String mesh) { return NvStandIn.success(); }

    private boolean save(long handle, String mesh, byte[] binary, int binarySize, byte[] posMeshInfoStream, int posMeshInfoSize) { return NvStandIn.success(); }

    private boolean writeMeshTable(long handle, byte[] binary) { return NvStandIn.success(); }

    private boolean existsMeshTable(long handle) { return NvStandIn.success(); }

    private void setAroundMesh(long handle, long[] meshIds) { NvStandIn.call(); }

    private void setAroundMesh(long handle, String[] meshIds) { NvStandIn.call(); }

    private String getVersion(long handle) { return null; }

    private void setVersion(long handle, String version) { NvStandIn.call(); }

    private int changeStorageSize(long handle, int size) { return NvStandIn.zero(); }

    private boolean canWrite(long handle) { return NvStandIn.success(); }

    private void clearErrorCode(long handle) { NvStandIn.call(); }

    private int getErrorCode(long handle) { return NvStandIn.zero(); }

    private boolean clearAllCache(long handle) { return NvStandIn.success(); }

    private boolean hasPosMeshInfo(long handle) { return NvStandIn.success(); }
}
