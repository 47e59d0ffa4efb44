package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.windblow.request.NTWindblowMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.windblow.request.NTWindblowMainRequestResult;

/**
 * Loads the wind of each mesh: answers from its cache at once, or queues a request whose result
 * lands in the cache for a later call.
 */
public interface INTWindblowLoader {

    /** The cached wind for the request, or null. */
    NTWindblowMainRequestResult getMainCacheData(NTWindblowMainRequestParam param);

    /** Whether the request was queued. */
    boolean addMainRequestQueue(NTWindblowMainRequestParam param);
}
