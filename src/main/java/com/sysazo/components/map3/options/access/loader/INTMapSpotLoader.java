package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.mapspot.request.NTMapSpotMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.request.NTMapSpotMainRequestResult;

/**
 * Loads the map spots of each mesh: answers from its memory cache at once, or queues a request
 * whose result lands in the cache for a later call.
 */
public interface INTMapSpotLoader {

    /** The cached data for the request, or null. */
    NTMapSpotMainRequestResult getMainCacheData(NTMapSpotMainRequestParam param);

    void addMainRequestQueue(NTMapSpotMainRequestParam param);

    /** Drops what the memory cache holds. */
    void clearMemoryCache();
}
