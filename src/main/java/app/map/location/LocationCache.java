/*
 * Records a track of geographic points and draws a marker image at a thinned subset of them on the
 * map. addLocation stores the first point unchecked and each later point only when it lies at
 * least minDistance from the last kept point, storing that gap with it, and drops the oldest
 * points beyond maxLocations. draw, under the same lock, picks visibleLocations so the summed gaps
 * between neighbouring markers exceed minPixelDistance times the per-pixel scale, then draws a
 * marker at each one the Host reports inside the view. The texture is built lazily from renderId
 * and rebuilt after setRenderId marks it dirty.
 */
package app.map.location;

import android.content.Context;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.util.MapScaleUtils;

import java.util.Iterator;
import java.util.LinkedList;

import app.geo.ZoomRange;
import app.gl.GraphicContext;
import app.map.render.MapState;
import app.map.render.RenderContext;
import app.overlay.AnchoredTexture;
import app.screen.Mat4;
import app.screen.Point2;

public class LocationCache {
    interface Host {
        boolean isInside(NTGeoLocation location);
        float getMaxZoomLevel();
        float getMinZoomLevel();
        void onChangeStatus();
    }

    /**
     * Set by setHost; draw does nothing while it is null.
     */
    Host host;
    protected Context context;
    /**
     * Kept LocationEntry objects, oldest first; each stores its distance from the one before it.
     */
    private LinkedList locations;
    private int maxLocations;
    private int minDistance;
    private float minPixelDistance; // Minimum distance in pixels
    private ZoomRange zoomFilter;
    private LinkedList visibleLocations;
    /**
     * -1 means no image is set, and draw then returns before drawing.
     */
    private int renderId = -1;
    private AnchoredTexture renderer;
    private float zoomScale = 1.0f; // Scale when zoom level is low
    private boolean enabled;
    private PointF scaleFactor; // Scale factor
    private PointF offset; // Image offset
    private boolean dirty = false; // Modified state
    private int lastZoom;
    private boolean firstDraw; // Flag indicating first draw

    public LocationCache(Context context) {
        this.context = context;
        this.locations = new LinkedList();
        this.visibleLocations = new LinkedList();
        this.minDistance = 30;
        // 48 density-independent pixels, e.g. 96 at density 2.0.
        this.minPixelDistance = 48 * context.getResources().getDisplayMetrics().density;
        this.enabled = true;
        this.scaleFactor = new PointF(1, 1);
        this.offset = new PointF(0, 0);
        this.maxLocations = 10000;
        this.lastZoom = -1;
        this.firstDraw = true;
    }

    private void drawLocation(GraphicContext ctx, NTNvProjectionCamera camera, Point2 pt) {
        Mat4 mat4 = ctx.getMatrixStack();
        // The matrix comes from the shared context, so resetting keeps one marker's transform from
        // stacking on the previous one; offset is half the image size, set in draw.
        mat4.reset();
        mat4.translate(pt.x, pt.y, 0);
        mat4.scale(this.scaleFactor.x, this.scaleFactor.y, 1);
        mat4.translate(-this.offset.x, -this.offset.y, 0);
        renderer.drawWithMatrix(ctx, camera, mat4);
    }

    private float maxZoom() {
        return host != null ? host.getMaxZoomLevel() : -1.0f;
    }

    private float minZoom() {
        return host != null ? host.getMinZoomLevel() : -1.0f;
    }

    private void updateVisibleLocations(MapState mapState, boolean recomputeAll) {
        // The cast truncates, e.g. zoom 12.7 gives 12, so only whole-level changes trigger a full
        // recompute.
        int currentZoom = (int)mapState.getTileZoomLevel();
        float scale = MapScaleUtils.getMetersPerPixel(mapState.getLocation(), (int)mapState.getTileZoomLevel(), mapState.getTileSize());
        // Spacing in the units of the stored gaps: minPixelDistance pixels times the scale per
        // pixel at this location and zoom.
        float pixelDist = scale * minPixelDistance;

        // Record current zoom level
        this.lastZoom = currentZoom;

        // Example with pixelDist 48 and stored gaps A 0, B 30, C 20, D 40: A is taken as first, B
        // sums to 30, C reaches 50 and is taken with the sum reset, D sums to 40 and is skipped.
        if (recomputeAll) {
            // Split tracks at equal intervals
            float distance = 0;
            visibleLocations.clear();
            Iterator<LocationEntry> iterator = locations.iterator(); // iterate raw locations
            while (iterator.hasNext()) {
                LocationEntry entry = iterator.next();
                if (visibleLocations.size() == 0) {
                    visibleLocations.add(entry);
                    continue;
                }

                // Gaps are measured between consecutive kept points, so the sum is the track
                // length since the last marker.
                distance += entry.getDistance();
                if (distance > pixelDist) {
                    visibleLocations.add(entry);
                    distance = 0;
                }
            }
        } else
        {
            // Only the locations added after the last visible entry are examined
            // Get the last entry for visibleLocations
            int idx = -1;
            if (visibleLocations.size() != 0) {
                LocationEntry lastVisibleLocation = (LocationEntry)visibleLocations.getLast();
                // Find its position in locations
                for (idx = locations.size() -1; idx >= 0; --idx) {
                    LocationEntry entry = (LocationEntry)locations.get(idx);
                    if (lastVisibleLocation.equals(entry)) {
                        break;
                    }
                }
            }
            // The scan starts after the last visible entry; with no visible entries idx goes from
            // -1 to 0 and the whole list is scanned.
            idx++;

            float distance = 0;
            // Add locations newly introduced into the array
            for (int i = idx; i < locations.size(); ++i) {
                LocationEntry entry = (LocationEntry)locations.get(i);
                if (visibleLocations.size() == 0) {
                    visibleLocations.add(entry);
                    continue;
                }

                distance += entry.getDistance();

                if (distance > pixelDist) {
                    visibleLocations.add(entry);
                    distance = 0;
                }
            }
        }
    }

    /**
     * Add history data item
     * @param location
     *            The location to add
     */
    public synchronized boolean addLocation(NTGeoLocation location)
    {
        // The first point is stored with gap 0 and needs no distance check.
        if (this.locations.size() == 0 && this.maxLocations > 0) {
            this.locations.add(new LocationEntry(location, 0));
            notifyHostChanged();
            return true;
        }

        // Measured to the last kept point, so rejected points never become the reference.
        int distance = NTLocationUtil.getDistance(((LocationEntry)this.locations.getLast()).getLocation() , location);

        // With minDistance 30, a point 25 away is dropped; a later one 35 away is stored with gap
        // 35.
        if (distance < this.minDistance)
            return false;

        this.locations.add(new LocationEntry(location, distance));

        // Drop the oldest locations while over the limit
        while (this.locations.size() > maxLocations) {
            LocationEntry entry = ((LocationEntry)this.locations.removeFirst());
            // Trimmed entries are also removed from visibleLocations so draw stops showing them.
            this.visibleLocations.remove(entry);
        }

        notifyHostChanged();

        return true;
    }

    /**
     * Release resources
     *
     * @param context
     *            GraphicContext
     */
    synchronized void release(GraphicContext context) {
        if (renderer != null) {
            renderer.release(context);
            renderer = null;
        }
    }

    final boolean isZoomAccepted(float zoomLevel) {
        if (this.zoomFilter == null) {
            return true;
        }
        return this.zoomFilter.contains(zoomLevel);
    }

    void reset() {
        // Unlike release, this drops the texture reference without freeing it;
        // LocationOverlay.onUnload calls it so the next draw builds a new texture.
        renderer = null;
        dirty = false;
    }

    public void draw(GraphicContext context, RenderContext renderContext) {
        if (!enabled)
            return;

        if (host == null)
            return;

        // Same monitor as addLocation and release, so the lists and renderer do not change
        // mid-draw.
        synchronized (this) {
            /*
			 * If key configuration items have been changed for drawing,
			 * the already loaded bitmap data should be discarded
			 * at the time of drawing
			 */
            if (dirty) {
                // The old texture is freed here, where a GraphicContext is at hand; setRenderId
                // only sets dirty.
                if (renderer != null) {
                    renderer.release(context);
                    renderer = null;
                }
                dirty = false;
            }
            if (renderer == null) {
                if (renderId == -1)
                    return;

                renderer = new AnchoredTexture(this.context, context, renderId, renderContext.getTextureOptions());
            }

            MapState mapState = renderContext.getMapState();

            float scale = 1.0f;

            // Marker scale runs linearly from zoomScale at the minimum zoom to 1 at the maximum;
            // e.g. zoomScale 0.5, limits 5 and 20, zoom 12.5 gives 0.75.
            if (zoomScale != 1.0f) {
                float maxZoomLevel = maxZoom();
                float minZoomLevel = minZoom();
                if (maxZoomLevel != -1.0f && minZoomLevel != -1.0f) {
                    // scale is proportional to zoom level
                    scale = (1.0f - zoomScale) * ((mapState.getTileZoomLevel() - minZoomLevel) / (maxZoomLevel - minZoomLevel)) + zoomScale;
                }
            }
            scaleFactor.set(scale, scale);

            offset.set(renderer.getImageWidth() / 2.0f, renderer.getImageHeight() / 2.0f);

            // pixelDist depends on zoom, so a whole-level change needs a full rethinning;
            // otherwise only new points are appended.
            boolean recomputeAll = firstDraw || (lastZoom != (int)mapState.getTileZoomLevel());

            // Recompute visible points
            firstDraw = false;
            updateVisibleLocations(mapState, recomputeAll);
            Point2 pt = new Point2();

            for (LocationEntry entry : (LinkedList<LocationEntry>)this.visibleLocations) {
                final NTGeoLocation location = renderContext.getMapState().convertNearLocation(entry.getLocation());

                if (!host.isInside(location)) {
                    continue;
                }

                pt.set(renderContext.getMapState().worldToGround(location));

                drawLocation(context, mapState, pt);
            }
        }
    }

    /**
     * Marks dirty so the next draw frees the old texture and builds one from the new id.
     */
    public void setRenderId(int renderId) {
        this.renderId = renderId;
        this.dirty = true; // mark image as modified
        notifyHostChanged();
    }

    public void setHost(Host host) {
        this.host = host;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyHostChanged();
    }

    protected final void notifyHostChanged() {
        if (this.host != null) {
            host.onChangeStatus();
        }
    }
}
