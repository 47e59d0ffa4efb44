package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.uvRays.request.NTUvRaysMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.uvRays.request.NTUvRaysRequestResult;

/**
 * Loads the UV rays of each mesh: answers from its cache at once, or queues a request whose result lands in the cache for a later call.
 */
public interface INTUvRaysLoader {
    /** The cached data for the request, or null. */
    NTUvRaysRequestResult getMainCacheData(NTUvRaysMainRequestParam param);

    void addMainRequestQueue(NTUvRaysMainRequestParam param);
}
