package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.busroute.request.NTBusRouteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.busroute.request.NTBusRouteMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.busroute.request.NTBusRouteMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.busroute.request.NTBusRouteMetaRequestResult;

/**
 * Loads the bus routes: the meta information (its serial) and the routes of each mesh. Each answers from its cache at once, or queues a request whose result lands in the cache for a later call.
 */
public interface INTBusRouteLoader {
    /** The cached meta information for the request, or null. */
    NTBusRouteMetaRequestResult getMetaCacheData(NTBusRouteMetaRequestParam param);

    void addMetaRequestQueue(NTBusRouteMetaRequestParam param);

    /** Whether the given meta serial is the newest the loader knows of. */
    boolean isLatestMeta(String serial);

    /** The cached data for the request, or null. */
    NTBusRouteMainRequestResult getMainCacheData(NTBusRouteMainRequestParam param);

    void addMainRequestQueue(NTBusRouteMainRequestParam param);
}
