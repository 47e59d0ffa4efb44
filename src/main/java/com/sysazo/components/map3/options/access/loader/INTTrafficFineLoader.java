package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMetaRequestResult;

/**
 * Loads the fine traffic information: the meta information (its serial) and the data of each mesh. Each answers from its cache at once, or queues a request whose result lands in the cache for a later call.
 */
public interface INTTrafficFineLoader {

    /** The cached meta information for the request, or null. */
    NTTrafficFineMetaRequestResult getMetaCacheData(NTTrafficFineMetaRequestParam param);

    void addMetaRequestQueue(NTTrafficFineMetaRequestParam param);

    /** Whether the given meta serial is the newest the loader knows of. */
    boolean isLatestMeta(String serial);

    /** The cached mesh data for the request, or null. */
    NTTrafficFineMainRequestResult getMainCacheData(NTTrafficFineMainRequestParam param);

    void addMainRequestQueue(NTTrafficFineMainRequestParam param);
}
