package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMetaRequestResult;

/**
 * Loads the customized route shapes: the meta information (its serial) and the shape of each route. Each answers from its cache at once, or queues a request whose result lands in the cache for a later call.
 */
public interface INTCustomizedRouteShapeLoader {
    /** The cached meta information for the request, or null. */
    NTCustomizedRouteShapeMetaRequestResult getMetaCacheData(NTCustomizedRouteShapeMetaRequestParam param);

    void addMetaRequestQueue(NTCustomizedRouteShapeMetaRequestParam param);

    /** Whether the given meta serial is the newest the loader knows of. */
    boolean isLatestMeta(String serial);

    /** The cached data for the request, or null. */
    NTCustomizedRouteShapeMainRequestResult getMainCacheData(NTCustomizedRouteShapeMainRequestParam param);

    void addMainRequestQueue(NTCustomizedRouteShapeMainRequestParam param);
}
