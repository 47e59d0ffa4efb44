package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMetaInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMetaRequestResult;

/**
 * Loads palettes and their meta data: answers from its cache at once, or queues a request whose
 * result lands in the cache for a later call.
 */
public interface INTPaletteLoader {

    /** The cached meta data for the request, or null. */
    NTPaletteMetaRequestResult getMetaCacheData(NTPaletteMetaRequestParam param);

    void addMetaRequestQueue(NTPaletteMetaRequestParam param);

    /** Whether the given meta data is the newest the loader knows of. */
    boolean isLatestSerial(NTPaletteMetaInfoGroup metaInfoGroup);

    /** The cached palette for the request, or null. */
    NTPaletteMainRequestResult getMainCacheData(NTPaletteMainRequestParam param);

    void addMainRequestQueue(NTPaletteMainRequestParam param);

    void resetPaletteOnMemoryCache();
}
