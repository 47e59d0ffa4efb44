/*
 * Map layer that draws a list of LocationCache layers each frame. addLayer gives each cache a Host
 * whose view test uses the bounding rect from the latest onDraw, whose zoom limits come from the
 * camera adapter, and whose change callback invalidates this layer. onDraw first releases caches
 * waiting in pendingLayers on the GL context, then, if any layers exist, fits a camera to the map
 * state with a client area 10% larger, saves its bounding rect and draws each cache whose zoom
 * filter accepts the current tile zoom. Access to both lists is guarded by locking layers.
 */
package app.map.location;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import app.gl.GraphicContext;
import app.input.TouchEvent;
import app.map.render.MapState;
import app.map.render.RenderContext;
import control.CameraAdapter;
import layer.BaseLayer;

public class LocationOverlay extends BaseLayer {
    private NTNvCamera camera;
    private final CameraAdapter zoomRange;
    private List layers;
    private List pendingLayers;
    private NTGeoRect boundingRect;

    public LocationOverlay(RenderContext context) {
        super(context);
        this.zoomRange = context.getCameraAdapter();
        this.camera = new NTNvCamera();
        // Iterating a synchronized list still needs a lock on it, which is why every loop here
        // holds layers.
        this.layers = Collections.synchronizedList(new LinkedList());
        this.pendingLayers = Collections.synchronizedList(new LinkedList());
    }

    private void drawLayers(GraphicContext glContext, RenderContext context) {
        final float zoomLevel = context.getMapState().getTileZoomLevel();
        synchronized (this.layers) {
            for (Object tl : layers) {
                LocationCache cache = (LocationCache)tl;
                if (cache.isZoomAccepted(zoomLevel)) {
                    cache.draw(glContext, context);
                }
            }
        }
    }

    @Override
    public void onLoad(GraphicContext glContext) {
    }

    @Override
    public void onDraw(GraphicContext glContext, RenderContext context) {
        MapState mapState = context.getMapState();

        synchronized (this.layers) {
            for (Object tl : this.pendingLayers) {
                ((LocationCache) tl).release(glContext);
            }
            this.pendingLayers.clear();
        }

        if (this.layers.size() == 0) {
            return;
        }

        mapState.setProjectionPerspective();
        float width = mapState.getClientWidth();
        float height = mapState.getClientHeight();
        camera.set(mapState);
        // Enlarging the client size widens the bounding rect beyond the screen, so points just
        // off-screen still pass isInside.
        camera.setClientSize(width * 1.1F, height * 1.1F);
        boundingRect = camera.getBoundingRect();

        drawLayers(glContext, context);
        mapState.setProjectionPerspective();
    }

    @Override
    public boolean onTouchEvent(TouchEvent event) {
        return false;
    }

    public void addLayer(LocationCache layer) {
        layer.setHost(new LocationCache.Host() {
            @Override
            public boolean isInside(NTGeoLocation location) {
                // Before the first onDraw that reaches this point, the rect is null and no point
                // counts as inside.
                return boundingRect == null ? false : boundingRect.contains(location);
            }

            @Override
            public float getMaxZoomLevel() {
                return zoomRange.getMaxZoomLevel();
            }

            @Override
            public float getMinZoomLevel() {
                return zoomRange.getMinZoomLevel();
            }

            @Override
            public void onChangeStatus() {
                invalidate();
            }
        });

        synchronized (this.layers) {
            this.layers.add(layer);
        }

        super.invalidate();
    }

    @Override
    public void onDestroy() {
        this.camera.destroy();
    }

    @Override
    public void onUnload() {
        synchronized (this.layers) {
            for (Object tl : this.layers) {
                LocationCache cache = (LocationCache) tl;
                // Drops each texture reference so the next draw recreates it.
                cache.reset();
            }

            for (Object tl : this.pendingLayers) {
                LocationCache cache = (LocationCache) tl;
                cache.reset();
            }
        }
    }
}
