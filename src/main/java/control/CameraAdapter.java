package control;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;

import animation.Animation;
import app.map.render.RenderContext;
import app.traffic.model.MapTypes;

/**
 * What the layers ask of the map's camera: zoom levels, the centre, hits and the conversions
 * between screen points and locations. The view answers through the callbacks, which read the
 * camera it has at the time of the call.
 */
public class CameraAdapter {

    /** The view's side of the camera. */
    public interface CameraCallbacks {
        boolean containsPoint(float x, float y);

        void addLayer(Animation animation);

        int getLevelForScale(float scale);

        NTGeoLocation getCenterLocation();

        int getLevelIndex(int idx);

        PointF toScreenPoint(NTGeoLocation location);

        void setDisplayMode(MapTypes.MapMode mapMode, MapTypes.DisplayTheme theme);

        float getMaxZoomLevel();

        float getMinZoomLevel();

        NTGeoLocation toGeoLocation(PointF point);

        int getLevelForDistance(float distance);

        PointF toRelativePoint(PointF point);
    }

    private final CameraCallbacks callbacks;

    public CameraAdapter(RenderContext renderContext, CameraCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** The mesh level the given zoom level draws at. */
    public int getAdjustZoomLevel(float zoomLevel) {
        return callbacks.getLevelForScale(zoomLevel);
    }

    /** The tile zoom level of a mesh level. */
    public int getTileZoomLevel(int adjustZoomLevel) {
        return callbacks.getLevelIndex(adjustZoomLevel);
    }

    public NTGeoLocation getLocation() {
        return callbacks.getCenterLocation();
    }

    public void setPaletteTypeMode(MapTypes.MapMode mapMode, MapTypes.DisplayTheme theme) {
        callbacks.setDisplayMode(mapMode, theme);
    }

    public float getMaxZoomLevel() {
        return callbacks.getMaxZoomLevel();
    }

    public float getMinZoomLevel() {
        return callbacks.getMinZoomLevel();
    }

    public float getMaxZoom() {
        return callbacks.getMaxZoomLevel();
    }

    public float getMinZoom() {
        return callbacks.getMinZoomLevel();
    }

    public boolean isPointHit(float x, float y) {
        return callbacks.containsPoint(x, y);
    }

    public void startAnimation(Animation animation) {
        callbacks.addLayer(animation);
    }

    public PointF toScreenPoint(NTGeoLocation location) {
        return callbacks.toScreenPoint(location);
    }

    public NTGeoLocation toGeoLocation(PointF point) {
        return callbacks.toGeoLocation(point);
    }

    /** The point relative to the camera's ground plane. */
    public PointF toGroundPoint(PointF point) {
        return callbacks.toRelativePoint(point);
    }
}
