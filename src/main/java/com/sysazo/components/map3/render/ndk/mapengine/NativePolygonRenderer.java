/*
 * Owns a polygon renderer handle that is created at construction. The handle is driven through
 * init, data-source binding, draw, dispose and destroy, and each step forwards it to an ndk
 * helper. The data source, graphic context and camera are passed as handles, not as objects.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

import com.sysazo.components.map3.render.ndk.NvStandIn;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

public final class NativePolygonRenderer implements NativeIPolygonRenderer {

    private long instance;

    public NativePolygonRenderer() {
        this.instance = ndkCreate();
    }

    @Override
    public long getInstance() {
        return instance;
    }

    @Override
    public void init() {
        ndkInit(getInstance());
    }

    @Override
    public void dispose() {
        ndkDispose(getInstance());
    }

    @Override
    public synchronized void destroy() {
        ndkDestroy(getInstance());
        instance = 0L;
    }

    @Override
    public void setDataSource(NativeIDataSource dataSource) {
        ndkSetDataSource(getInstance(), dataSource.getInstance());
    }

    @Override
    public boolean draw(NativeGraphicContext graphicContext,
                        NTNvProjectionCamera camera) {
        // Returns ndkDraw's boolean unchanged; the camera handle comes from getNative.
        return ndkDraw(getInstance(),
                graphicContext.getInstance(), camera.getNative());
    }

    private long ndkCreate() { return NvStandIn.handle(); }

    private boolean ndkInit(long instance) { return NvStandIn.success(); }

    private boolean ndkDispose(long instance) { return NvStandIn.success(); }

    private boolean ndkDestroy(long instance) { return NvStandIn.success(); }

    private boolean ndkSetDataSource(long pInstance, long pDataSourceInstance) { return NvStandIn.success(); }

    private boolean ndkDraw(long instance, long graphicContextInstance, long camera) { return NvStandIn.success(); }

}
