/*
 * Builds a polygon renderable handle from a geometry handle and a material handle, and releases it
 * against a graphic context.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

import com.sysazo.components.map3.render.ndk.NvStandIn;

public final class NativePolygonRenderable implements NativeIPolygonRenderable {

    private long instance;

    public NativePolygonRenderable(NativeIPolygonGeometry geometry,
                                   NativeIMaterialInstance materialInstance) {
        // Both arguments must be non-null. Only their handles are read, and neither object is
        // kept.
        this.instance = ndkCreate(geometry.getInstance(), materialInstance.getInstance());
    }

    @Override
    public long getInstance() {
        return instance;
    }

    @Override
    public void destroy(NativeGraphicContext graphicContext) {
        // Destroying needs the graphic context's handle as well as this one.
        ndkDestroy(getInstance(), graphicContext.getInstance());
    }

    private long ndkCreate(long geometryInstance, long materialInstance) { return NvStandIn.handle(); }

    private boolean ndkDestroy(long instance, long graphicContextInstance) { return NvStandIn.success(); }
}
