package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.request.NTTrafficCongestionMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.request.NTTrafficCongestionMainRequestResult;

/**
 * Loads the congestion information of each mesh: answers from its cache at once, or queues a request whose result lands in the cache for a later call.
 */
public interface INTTrafficCongestionLoader {

    /** The cached mesh data for the request, or null. */
    NTTrafficCongestionMainRequestResult getMainCacheData(NTTrafficCongestionMainRequestParam param);

    void addMainRequestQueue(NTTrafficCongestionMainRequestParam param);
}
