package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.snowcover.request.NTSnowCoverMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.snowcover.request.NTSnowCoverMainRequestResult;

/**
 * Loads the snow cover information: answers from its cache at once, or queues a request whose
 * result lands in the cache for a later call.
 */
public interface INTSnowCoverLoader {

    /** The cached information for the request, or null. */
    NTSnowCoverMainRequestResult getMainCacheData(NTSnowCoverMainRequestParam param);

    void addMainRequestQueue(NTSnowCoverMainRequestParam param);
}
