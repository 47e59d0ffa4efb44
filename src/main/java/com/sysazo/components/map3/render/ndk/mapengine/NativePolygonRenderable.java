package com.sysazo.components.map3.render.ndk.mapengine;

public final class NativePolygonRenderable implements NativeIPolygonRenderable {

    private long instance;

    /**
     * The native object combines the geometry and material handles, and neither Java wrapper is
     * kept here.
     */
    public NativePolygonRenderable(NativeIPolygonGeometry geometry,
                                   NativeIMaterialInstance materialInstance) {
        this.instance = ndkCreate(geometry.getInstance(), materialInstance.getInstance());
    }

    @Override
    public long getInstance() {
        return instance;
    }

    @Override
    public void destroy(NativeGraphicContext graphicContext) {
        // Release uses the context handle passed in, not one captured at construction.
        ndkDestroy(getInstance(), graphicContext.getInstance());
    }

    private native long ndkCreate(long geometryInstance, long materialInstance);

    private native boolean ndkDestroy(long instance, long graphicContextInstance);
}
