package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.typhoon.request.NTTyphoonMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.typhoon.request.NTTyphoonMainRequestResult;

/**
 * Loads the typhoon information: answers from its cache at once, or queues a request whose
 * result lands in the cache for a later call.
 */
public interface INTTyphoonLoader {

    /** The cached information for the request, or null. */
    NTTyphoonMainRequestResult getMainCacheData(NTTyphoonMainRequestParam param);

    void addMainRequestQueue(NTTyphoonMainRequestParam param);
}
