/*
 * Loads snow cover data through a loader and installs it on the map's snow cover label layer,
 * using camera updates as the trigger. init must run first, because it fetches the layer from the
 * map controller. Each updateCamera call checks the layer. If the layer is disabled or reports
 * itself loaded, nothing happens. Otherwise the loader's cache is queried: a hit installs the
 * data, passes the cover text to the optional callback and invalidates; a miss queues a request
 * and leaves the layer unchanged. onStop and refresh drop the layer's data.
 */
package com.sysazo.components.map3.render.manager.snowcover;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.options.access.loader.INTSnowCoverLoader;
import com.sysazo.components.map3.options.access.loader.common.value.snowcover.request.NTSnowCoverMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.snowcover.request.NTSnowCoverMainRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

import app.map.control.MapController;

import app.map.layer.LabelLayer;

import app.map.layer.SnowCoverData;

import app.map.render.MapGLContext;

import app.gl.GraphicContext;

import app.map.render.RenderContext;

/**
 * A manager that manages snow cover infomation.
 */
public class NTSnowCoverManager extends NTAbstractGLManager {

    /**
     * Source of cached snow cover results; it also accepts queued requests when its cache has
     * nothing.
     */
    private final INTSnowCoverLoader mSnowCoverLoader;

    /**
     * Set only in init and null before it, so clearCache and updateSnowCover need init to have
     * run.
     */
    private LabelLayer mSnowCoverLayer;
    /**
     * Optional listener that gets the cover text whenever new data is installed; it may stay null.
     */
    private MapController.StringListener mCallback;

    public NTSnowCoverManager(MapGLContext mapGLContext, INTSnowCoverLoader snowCoverLoader) {
        super(mapGLContext);
        mSnowCoverLoader = snowCoverLoader;
    }

    @Override
    public void init() {
        mSnowCoverLayer = mMapGLContext.getMapController().getLayers().getSnowCoverLayer();
    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
    }

    @Override
    public synchronized void onUnload() {
        super.onUnload();
    }

    @Override
    public synchronized void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Drops the layer's current data before the superclass stop handling runs.
        clearCache();
        super.onStop();
    }

    /**
     * Only discards the data; nothing is fetched here, and loading happens again on a later
     * updateCamera call.
     */
    public synchronized void refresh() {
        clearCache();
    }

    @Override
    public synchronized void updateCamera(GraphicContext gc, RenderContext rc) {
        updateSnowCover();
    }

    /**
     * Set callback.
     * @param callback callback
     */
    public synchronized void setSnowCoverCallback(MapController.StringListener callback) {
        mCallback = callback;
    }

    private void clearCache() {
        mSnowCoverLayer.setData(null);
    }

    private void updateSnowCover() {
        // A disabled layer gets neither a cache lookup nor a queued request.
        if (!mSnowCoverLayer.isEnabled()) {
            return;
        }

        if (mSnowCoverLayer.isLoaded()) {
            return;
        }

        fetchSnowCoverIfNeeded();
    }

    private void fetchSnowCoverIfNeeded() {
        // A new request param is built on every call, and the same object serves both the cache
        // lookup and, on a miss, the queued request.
        final NTSnowCoverMainRequestParam requestParam = new NTSnowCoverMainRequestParam();
        NTSnowCoverMainRequestResult result = mSnowCoverLoader.getMainCacheData(requestParam);
        if (result != null) {
            NTDatum currentDatum = mMapGLContext.getDatum();
            // The data is built from the parsed main info together with the GL context's current
            // datum.
            SnowCoverData snowCoverData = new SnowCoverData(result.getMainInfo().getParseData(), currentDatum);
            mSnowCoverLayer.setData(snowCoverData);

            if (mCallback != null) {
                // Runs inside the synchronized updateCamera, so the callback executes on the
                // camera update path.
                mCallback.onResult(snowCoverData.getCoverText());
            }

            invalidate();
        } else {
            // Cache miss: the request is queued and no data is set, so the next updateCamera
            // repeats the lookup while the layer stays enabled and not loaded.
            mSnowCoverLoader.addMainRequestQueue(requestParam);
        }
    }

}
