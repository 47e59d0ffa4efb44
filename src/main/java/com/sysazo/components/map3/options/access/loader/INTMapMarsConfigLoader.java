package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.config.request.NTMapMarsConfigMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.config.request.NTMapMarsConfigMainRequestResult;

/**
 * Loads the map configuration: answers from its cache at once, or queues a request whose result lands in the cache for a later call.
 */
public interface INTMapMarsConfigLoader {
    /** The cached data for the request, or null. */
    NTMapMarsConfigMainRequestResult getMainCacheData(NTMapMarsConfigMainRequestParam param);

    void addMainRequestQueue(NTMapMarsConfigMainRequestParam param);
}
