/*
 * Pairs a native renderer handle with a one-slot placeholder mesh loader. Data arrives through
 * setMeshLoader, which also lets draw reach the native render call. clearDataCache restores the
 * placeholder and blocks drawing again. setColor and switch3D empty the draw cache before changing
 * appearance, setDensity does not, and destroy frees the handle and then the placeholder loader.
 */
package com.sysazo.components.map3.render.ndk.gl.thunder;

import com.sysazo.components.map3.render.ndk.NvStandIn;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import app.gl.GraphicContext;

public class NTNvThunderRenderer {

    static {
        // Loaded at class initialization, so the libraries are present before the constructor
        // runs.
        NvStandIn.loadLibrary("NvShared");
        NvStandIn.loadLibrary("NvRenderer");
    }

    private static final int DEFAULT_CACHE_CAPACITY = 1;

    private long mInstance;
    /**
     * One-slot loader held only to replace the caller's loader in clearDataCache; destroy releases
     * it.
     */
    private NTNvHeapMeshLoader mEmptyLoader;
    /**
     * Set true by a non-null setMeshLoader, cleared by clearDataCache; draw returns false while it
     * is false.
     */
    private boolean mHasData;

    private long ndkCreate() { return NvStandIn.handle(); }

    private boolean ndkSetColor(final long instance, final int density0, final int color0, final int color25, final int density1, final int color1) { return NvStandIn.success(); }

    private boolean ndkSetDensity(final long instance, final float density) { return NvStandIn.success(); }

    private boolean ndkSwitch3D(final long instance, final boolean is3D) { return NvStandIn.success(); }

    private boolean ndkSetLoader(final long instance, final long loader) { return NvStandIn.success(); }

    private boolean ndkRender(final long instance, final long graphicContext, final long camera) { return NvStandIn.success(); }

    private boolean ndkClear(final long instance) { return NvStandIn.success(); }

    private boolean ndkIs3D(final long instance) { return NvStandIn.success(); }

    private boolean ndkDestroy(final long instance) { return NvStandIn.success(); }

    public NTNvThunderRenderer() {
        mInstance = ndkCreate();
        mEmptyLoader = new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY);
        mHasData = false;
    }

    public void clearDrawCache() {
        ndkClear(mInstance);
    }

    public void clearDataCache() {
        mHasData = false;
        ndkSetLoader(mInstance, mEmptyLoader.getNative());
        clearDrawCache();
    }

    public synchronized void destroy() {
        ndkDestroy(mInstance);
        // Reset to 0 so calls after destroy no longer carry the released handle.
        mInstance = 0;
        mEmptyLoader.destroy();
    }

    public boolean draw(final GraphicContext graphicContext, final NTNvProjectionCamera camera) {
        // A false flag short-circuits before graphicContext.getNative() and camera.getNative() are
        // evaluated.
        if (mHasData) {
            return ndkRender(mInstance, graphicContext.getNative().getInstance(), camera.getNative());
        }
        return false;
    }

    public boolean is3D() {
        return ndkIs3D(mInstance);
    }

    public void setColor(final int density0, final int color0, final int color25,
                         final int density1, final int color1) {
        // Old cached drawing is cleared so the next draw uses the new colour settings.
        clearDrawCache();
        ndkSetColor(mInstance, density0, color0, color25, density1, color1);
    }

    /**
     * Density updates skip the cache clear that setColor and switch3D perform.
     */
    public void setDensity(final float density) {
        ndkSetDensity(mInstance, density);
    }

    public void setMeshLoader(final INTNvMeshLoader loader) {
        // A null loader is ignored: the current loader and flag stay as they were.
        if (loader == null) {
            return;
        }
        mHasData = true;
        ndkSetLoader(mInstance, loader.getNative());
    }

    public void switch3D(final boolean is3D) {
        // The mode is read back before switching, so an unchanged value costs one query and keeps
        // the cache.
        if (is3D != is3D()) {
            clearDrawCache();
            ndkSwitch3D(mInstance, is3D);
        }
    }
}
