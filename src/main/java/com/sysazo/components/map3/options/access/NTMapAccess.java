package com.sysazo.components.map3.options.access;

import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTPaletteLoader;
import com.sysazo.components.map3.options.access.loader.online.NTOnlineDataLoader;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMetaInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMetaRequestResult;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;

/**
 * Where the map engine gets its data from: the loaders of the base map and of each online layer,
 * and the listener told how each request ends.
 */
public abstract class NTMapAccess {

    private final NTOnAccessRequestListener accessRequestListener;

    protected NTMapAccess(NTOnAccessRequestListener accessRequestListener) {
        this.accessRequestListener = accessRequestListener;
    }

    /** The loader of the base map's meshes; null while no mesh data can be read. */
    public abstract INTNvMeshLoader getMeshLoader();

    /** The loader of the crowd information, or null while the access serves none. */
    public com.sysazo.components.map3.options.access.loader.INTCrowdInfoLoader getCrowdInfoLoader() {
        return null;
    }

    /** The loader of the UV index, or null while the access serves none. */
    public com.sysazo.components.map3.options.access.loader.INTUvRaysLoader getUvRaysLoader() {
        return null;
    }

    /** The loader of the customized routes' information, or null while the access serves none. */
    public com.sysazo.components.map3.options.access.loader.INTCustomizedRouteInfoLoader getCustomizedRouteInfoLoader() {
        return null;
    }

    /** The loader of the customized routes' shapes, or null while the access serves none. */
    public com.sysazo.components.map3.options.access.loader.INTCustomizedRouteShapeLoader getCustomizedRouteShapeLoader() {
        return null;
    }

    /** The loaders of the online layers' data, or null while the access serves none of that layer. */
    public com.sysazo.components.map3.options.access.loader.INTTyphoonLoader getTyphoonLoader() {
        return null;
    }

    public com.sysazo.components.map3.options.access.loader.INTSnowCoverLoader getSnowCoverLoader() {
        return null;
    }

    public com.sysazo.components.map3.options.access.loader.INTRainfallLoader getRainfallLoader() {
        return null;
    }

    public com.sysazo.components.map3.options.access.loader.INTTrafficCongestionLoader getTrafficCongestionLoader() {
        return null;
    }

    public com.sysazo.components.map3.options.access.loader.INTTrafficRegulationLoader getTrafficRegulationLoader() {
        return null;
    }

    public com.sysazo.components.map3.options.access.loader.INTSoldaVoLoader getSoldaVoLoader() {
        return null;
    }

    /** The base map's meta data (its copyright texts) and meshes by mesh name, or null while not served. */
    public NTOnlineDataLoader<String, java.util.Set<String>> getMapMetaLoader() {
        return null;
    }

    public NTOnlineDataLoader<String, byte[]> getMapLoader() {
        return null;
    }

    /** The annotations' meta data (their copyright texts) and meshes by mesh name, or null while not served. */
    public NTOnlineDataLoader<String, java.util.Set<String>> getAnnotationMetaLoader() {
        return null;
    }

    public NTOnlineDataLoader<String, byte[]> getAnnotationLoader() {
        return null;
    }

    /** The satellite image tiles by tile, or null while not served. */
    public NTOnlineDataLoader<app.geo.TileCoord, byte[]> getSatelliteLoader() {
        return null;
    }

    /** The loaders that follow the map's updates: queued during one, requested at its end. */
    public java.util.List<INTLoaderEvent> getLoaderEvents() {
        return java.util.Collections.emptyList();
    }

    /** The loader of the map's palettes; this access serves no palette data, so none is cached and requests wait. */
    public INTPaletteLoader getPaletteLoader() {
        return new INTPaletteLoader() {
            @Override
            public NTPaletteMetaRequestResult getMetaCacheData(NTPaletteMetaRequestParam param) {
                return null;
            }

            @Override
            public void addMetaRequestQueue(NTPaletteMetaRequestParam param) {
            }

            @Override
            public boolean isLatestSerial(NTPaletteMetaInfoGroup metaInfoGroup) {
                return true;
            }

            @Override
            public NTPaletteMainRequestResult getMainCacheData(NTPaletteMainRequestParam param) {
                return null;
            }

            @Override
            public void addMainRequestQueue(NTPaletteMainRequestParam param) {
            }

            @Override
            public void resetPaletteOnMemoryCache() {
            }
        };
    }

    public NTOnAccessRequestListener getAccessRequestListener() {
        return accessRequestListener;
    }

    /** Tells the listener, if any, how a request of the given kind ended. */
    protected void notifyAccessResult(NTOnAccessRequestListener.NTMapRequestType type, boolean success) {
        if (accessRequestListener == null) {
            return;
        }
        if (success) {
            accessRequestListener.onAccessSuccess(type);
        } else {
            accessRequestListener.onAccessFailure(type);
        }
    }
}
