package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.request.NTTrafficRegulationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.request.NTTrafficRegulationMainRequestResult;

/**
 * Loads the traffic regulations of each mesh: answers from its cache at once, or queues a request
 * whose result lands in the cache for a later call.
 */
public interface INTTrafficRegulationLoader {

    /** The cached regulations for the request, or null. */
    NTTrafficRegulationMainRequestResult getMainCacheData(NTTrafficRegulationMainRequestParam param);

    void addMainRequestQueue(NTTrafficRegulationMainRequestParam param);
}
