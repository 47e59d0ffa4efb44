package com.sysazo.components.map3.options.access.loader.common;

/**
 * Told when a loader's requests end, so that the map can pick the new data from its cache.
 */
public interface NTOnChangeLoaderStatusListener {
    void onChangeStatus();
}
