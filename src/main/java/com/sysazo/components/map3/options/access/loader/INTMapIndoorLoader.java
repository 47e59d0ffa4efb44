package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.indoor.request.NTMapIndoorMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.indoor.request.NTMapIndoorMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.indoor.request.NTMapIndoorMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.indoor.request.NTMapIndoorMetaRequestResult;

/**
 * Loads the indoor maps: the meta information (its serial) and the data of each map. Each answers from its cache at once, or queues a request whose result lands in the cache for a later call.
 */
public interface INTMapIndoorLoader {
    /** The cached meta information for the request, or null. */
    NTMapIndoorMetaRequestResult getMetaCacheData(NTMapIndoorMetaRequestParam param);

    void addMetaRequestQueue(NTMapIndoorMetaRequestParam param);

    /** Whether the given meta serial is the newest the loader knows of. */
    boolean isLatestMeta(String serial);

    /** The cached data for the request, or null. */
    NTMapIndoorMainRequestResult getMainCacheData(NTMapIndoorMainRequestParam param);

    void addMainRequestQueue(NTMapIndoorMainRequestParam param);
}
