package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.soldavo.request.NTSoldaVoMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.soldavo.request.NTSoldaVoMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.soldavo.request.NTSoldaVoMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.soldavo.request.NTSoldaVoMetaRequestResult;

/**
 * Loads the road regulations for large vehicles: the meta information (its serial) and the data
 * of each mesh. Each answers from its cache at once, or queues a request whose result lands in
 * the cache for a later call.
 */
public interface INTSoldaVoLoader {

    /** The cached meta information for the request, or null. */
    NTSoldaVoMetaRequestResult getMetaCacheData(NTSoldaVoMetaRequestParam param);

    void addMetaRequestQueue(NTSoldaVoMetaRequestParam param);

    /** Whether the given meta serial is the newest the loader knows of. */
    boolean isLatestMeta(String serial);

    /** The cached mesh data for the request, or null. */
    NTSoldaVoMainRequestResult getMainCacheData(NTSoldaVoMainRequestParam param);

    void addMainRequestQueue(NTSoldaVoMainRequestParam param);
}
