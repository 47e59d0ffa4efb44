package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.request.NTCustomizedRouteInfoMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.request.NTCustomizedRouteInfoMainRequestResult;

/**
 * Loads which customized routes cross each mesh: answers from its cache at once, or queues a request whose result lands in the cache for a later call.
 */
public interface INTCustomizedRouteInfoLoader {
    /** The cached data for the request, or null. */
    NTCustomizedRouteInfoMainRequestResult getMainCacheData(NTCustomizedRouteInfoMainRequestParam param);

    void addMainRequestQueue(NTCustomizedRouteInfoMainRequestParam param);
}
