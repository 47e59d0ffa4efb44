/*
 * Combines an online loader, which downloads and caches mesh data, with an offline loader over
 * bundled data, and exposes whichever one is active through the MFormatLoader interface. Each
 * updateMeshIds call first re-selects the active loader from the around meshes, then forwards the
 * mesh ids to the online loader or asks it to bootstrap. Online callbacks are relayed to a single
 * CompositeLoaderListener. A switch of active loader is reported with the new base path and native
 * handle.
 */
package com.sysazo.components.positioning2.mformat;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.common.internal.access.NTNvLoader;
import com.sysazo.components.positioning2.location.NetworkMode;

import http.HttpRequestInfo;

public class CompositeMFormatLoader implements MFormatLoader, OnlineMFormatLoader.LoaderListener {

    public interface CompositeLoaderListener extends OnlineMFormatLoader.LoaderListener {
        /**
         * Receives the newly active loader's base path and native loader handle after a switch.
         */
        void onLoaderChanged(String basePath, long cacheHandle);
    }

    private final OnlineMFormatLoader onlineLoader;
    private final OfflineMFormatLoader offlineLoader;
    /**
     * Starts as the offline loader and is changed only by selectLoader.
     */
    private MFormatLoader activeLoader;
    private CompositeLoaderListener listener;

    public CompositeMFormatLoader(String basePath, int maxCacheSize,
            HttpRequestInfo paramProvider, NTFileAccessor fileAccessor) {
        onlineLoader = new OnlineMFormatLoader(basePath, maxCacheSize, paramProvider);
        onlineLoader.setListener(this);

        offlineLoader = new OfflineMFormatLoader(fileAccessor);

        activeLoader = offlineLoader;
    }

    /**
     * True only when both versions are valid and equal, so an invalid version on either side
     * counts as a mismatch.
     */
    private boolean isSameVersion() {
        NTMFormatVersion onlineVersion = onlineLoader.getVersion();
        NTMFormatVersion offlineVersion = offlineLoader.getVersion();
        return onlineVersion.isValidVersion() && offlineVersion.isValidVersion()
                && onlineVersion.equals(offlineVersion);
    }

    /**
     * An invalid version also counts as a mismatch here: with the offline version valid, the
     * online version invalid and every positive around mesh cached online, the online loader is
     * selected. The listener is called only when the selection actually changes.
     */
    private void selectLoader(long[] aroundMeshes) {
        MFormatLoader selected;
        if (!isSameVersion() && onlineLoader.isCachedForMeshes(aroundMeshes)) {
            // バージョンが一致せず、周りのメッシュがキャッシュ済みならオンラインに切り替える
            selected = onlineLoader;
        } else {
            selected = offlineLoader;
        }
        if (selected == activeLoader) {
            // 変更なし
            return;
        }
        activeLoader = selected;
        if (listener != null) {
            listener.onLoaderChanged(activeLoader.getBasePath(),
                    activeLoader.getLoader().getHandle());
        }
    }

    @Override
    public void onUpdateLimited() {
        if (listener != null) {
            listener.onUpdateLimited();
        }
    }

    @Override
    public void onSaveFailed() {
        if (listener != null) {
            listener.onSaveFailed();
        }
    }

    @Override
    public void destroy() {
        onlineLoader.destroy();
        offlineLoader.destroy();
    }

    /**
     * Online cache updates are not relayed; listeners learn of data changes through
     * onLoaderChanged instead.
     */
    @Override
    public void onCacheUpdated(String basePath, long cacheHandle) {
        // NOP
    }

    public void setListener(CompositeLoaderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNetworkFailed() {
        if (listener != null) {
            listener.onNetworkFailed();
        }
    }

    @Override
    public String getBasePath() {
        return activeLoader.getBasePath();
    }

    @Override
    public NTMFormatVersion getVersion() {
        return activeLoader.getVersion();
    }

    @Override
    public NTNvLoader getLoader() {
        return activeLoader.getLoader();
    }

    @Override
    public void updateVersion(NTMFormatVersion version) {
        // Invalid versions are ignored, and a version equal to the bundled offline one is never
        // pushed to the online loader.
        if (!version.isValidVersion()) {
            return;
        }

        if (offlineLoader.getVersion().equals(version)) {
            return;
        }

        onlineLoader.updateVersion(version);
    }

    @Override
    public NetworkMode getPositionMode(String mesh) {
        return activeLoader.getPositionMode(mesh);
    }

    @Override
    public void setLaneInfoEnabled(boolean enabled) {
        onlineLoader.setLaneInfoEnabled(enabled);
    }

    @Override
    public boolean isReady() {
        // Reports ready unconditionally, whatever the state of the online loader.
        return true;
    }

    @Override
    public void requestUpdate() {
        onlineLoader.requestUpdate();
    }

    @Override
    public void updateMeshIds(long[] targetMeshIds, long[] aroundMeshIds, long[] passedMeshIds) {
        // Selection runs before the online update, so it reflects cache state from earlier
        // downloads. Until the online loader is ready, a bootstrap request takes the place of the
        // mesh request.
        selectLoader(aroundMeshIds);
        if (onlineLoader.isReady()) {
            onlineLoader.updateMeshIds(targetMeshIds, aroundMeshIds, passedMeshIds);
        } else {
            onlineLoader.requestUpdate();
        }
    }
}
