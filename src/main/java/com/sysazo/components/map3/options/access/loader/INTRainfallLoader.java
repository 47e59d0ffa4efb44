package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.rainfall.request.NTRainfallMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.request.NTRainfallMainRequestResult;

/**
 * Loads the rainfall of each mesh: answers from its cache at once, or queues a request whose
 * result lands in the cache for a later call.
 */
public interface INTRainfallLoader {

    /** The cached rainfall for the request, or null. */
    NTRainfallMainRequestResult getMainCacheData(NTRainfallMainRequestParam param);

    void addMainRequestQueue(NTRainfallMainRequestParam param);
}
