/*
 * Serves bundled mesh-format data through a file-accessor-backed loader whose version is read
 * once, at construction. A mesh is reported usable offline only when the loader has data for it.
 * The version, lane-info and mesh-id update methods are no-ops, so none of them change this
 * loader's state.
 */
package com.sysazo.components.positioning2.mformat;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.common.internal.access.NTNvAmsExtLoader;
import com.sysazo.components.common.internal.access.NTNvLoader;
import com.sysazo.components.positioning2.location.NetworkMode;

public class OfflineMFormatLoader implements MFormatLoader {

    private final String basePath;
    private final NTMFormatVersion version;
    private final NTNvAmsExtLoader amsLoader;

    public OfflineMFormatLoader(NTFileAccessor fileAccessor) {
        // Fixed base path; this loader has no cache directory.
        basePath = "dummy";
        amsLoader = new NTNvAmsExtLoader(fileAccessor, 1, 0);

        // The version is read into a 26-byte buffer, the same length the online loader requires of
        // version strings.
        byte[] binary = new byte[26];
        amsLoader.readVersion(binary);
        version = new NTMFormatVersion();
        version.setVersion(new String(binary));
    }

    public boolean hasCache(String mesh) {
        return amsLoader.hasData(mesh);
    }

    @Override
    public void destroy() {
        amsLoader.release();
    }

    @Override
    public String getBasePath() {
        return basePath;
    }

    @Override
    public NTMFormatVersion getVersion() {
        return version;
    }

    @Override
    public NTNvLoader getLoader() {
        return amsLoader;
    }

    @Override
    public void updateVersion(NTMFormatVersion version) {
        // NOP
    }

    @Override
    public NetworkMode getPositionMode(String mesh) {
        // OFFLINE when the bundled data contains the mesh, NONE otherwise.
        if (hasCache(mesh)) {
            return NetworkMode.OFFLINE;
        }

        return NetworkMode.NONE;
    }

    @Override
    public void setLaneInfoEnabled(boolean enabled) {
        // NOP
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void requestUpdate() {
        // NOP
    }

    @Override
    public void updateMeshIds(long[] targetMeshIds, long[] aroundMeshIds, long[] passedMeshIds) {
        // NOP
    }
}
