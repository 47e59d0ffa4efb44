/*
 * Declares the camera operations a map view delegates to: level lookup by scale or distance, zoom
 * limits, conversion between screen points and geographic locations, hit testing, refresh,
 * animations and display mode. The nested do-nothing implementation lets callers hold a camera
 * before a real one is attached.
 */
package app.map.render;

import android.graphics.PointF;

import animation.Animation;
import app.traffic.model.MapTypes;

import com.sysazo.components.common.location.NTGeoLocation;

public interface MapCamera {

    int getLevelForScale(float f);

    int getLevelForDistance(float f);

    int getLevelIndex(int idx);

    NTGeoLocation getCenterLocation();

    float getMinZoomLevel();

    float getMaxZoomLevel();

    PointF toRelativePoint(PointF point);

    PointF toScreenPoint(NTGeoLocation location);

    NTGeoLocation toGeoLocation(PointF point);

    boolean containsPoint(float x, float y);

    void refresh();

    void addLayer(Animation animation);

    void setDisplayMode(MapTypes.DisplayTheme theme, MapTypes.MapMode mode);

    /**
     * Returns fixed placeholders: Integer.MAX_VALUE for level lookups, -1 for the level index and
     * both zoom limits, and null for the center and every conversion. containsPoint is always
     * false, and the void methods do nothing. Callers must treat these values as "no answer"
     * rather than as real results.
     */
    class NullMapCamera implements MapCamera {

        @Override
        public int getLevelForScale(float value) {
            return Integer.MAX_VALUE;
        }

        @Override
        public int getLevelForDistance(float value) {
            return Integer.MAX_VALUE;
        }

        @Override
        public int getLevelIndex(int index) {
            return -1;
        }

        @Override
        public NTGeoLocation getCenterLocation() {
            return null;
        }

        @Override
        public float getMinZoomLevel() {
            return -1.0f;
        }

        @Override
        public float getMaxZoomLevel() {
            return -1.0f;
        }

        @Override
        public PointF toRelativePoint(PointF point) {
            return null;
        }

        @Override
        public PointF toScreenPoint(NTGeoLocation location) {
            return null;
        }

        @Override
        public NTGeoLocation toGeoLocation(PointF point) {
            return null;
        }

        @Override
        public boolean containsPoint(float x, float y) {
            return false;
        }

        @Override
        public void refresh() {
        }

        @Override
        public void addLayer(Animation animation) {
        }

        @Override
        public void setDisplayMode(MapTypes.DisplayTheme theme, MapTypes.MapMode mode) {
        }
    }
}
