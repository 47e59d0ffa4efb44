/*
 * An unchangeable holder of one mesh's loaded spot result and the style mapper to apply to it; the
 * renderer keeps the latest one and later reads all three values to build that mesh's lettering
 * objects.
 */
package com.sysazo.components.map3.render.manager.mapspot.tool;

import com.sysazo.components.map3.options.access.loader.common.value.mapspot.request.NTMapSpotMainRequestResult;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringManagerListener;

/**
 * The loaded map spots of one mesh, waiting to be made into lettering objects with the style
 * mapper.
 */
public final class NTMapSpotLetteringRendererTask {
    /**
     * The renderer compares this with TextUtils.equals to tell whether this mesh is still waiting,
     * so null matches only null.
     */
    private final String mesh;
    private final NTMapSpotMainRequestResult result;
    private final NTMapSpotLetteringManagerListener.NTMapSpotLetteringStyleMapper styleMapper;

    public NTMapSpotLetteringRendererTask(String mesh, NTMapSpotMainRequestResult result,
            NTMapSpotLetteringManagerListener.NTMapSpotLetteringStyleMapper styleMapper) {
        this.mesh = mesh;
        this.result = result;
        this.styleMapper = styleMapper;
    }

    public String getMesh() {
        return mesh;
    }

    public NTMapSpotMainRequestResult getResult() {
        return result;
    }

    public NTMapSpotLetteringManagerListener.NTMapSpotLetteringStyleMapper getStyleMapper() {
        return styleMapper;
    }
}
