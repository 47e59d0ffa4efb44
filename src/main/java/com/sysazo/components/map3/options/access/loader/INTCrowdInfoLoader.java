package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.crowdinfo.request.NTCrowdInfoMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.crowdinfo.request.NTCrowdInfoMainRequestResult;

/**
 * Loads the crowd information of each mesh: answers from its cache at once, or queues a request whose result lands in the cache for a later call.
 */
public interface INTCrowdInfoLoader {
    /** The cached data for the request, or null. */
    NTCrowdInfoMainRequestResult getMainCacheData(NTCrowdInfoMainRequestParam param);

    void addMainRequestQueue(NTCrowdInfoMainRequestParam param);
}
