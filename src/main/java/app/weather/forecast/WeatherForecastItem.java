/*
 * Wraps one forecast data point with the drawing state the forecast layer needs: an optional
 * texture, a cached screen position, a base rotation and the zoom range in which the item may
 * show. The constructor picks the zoom range once from the icon type and the observation point's
 * rank priority. The layer sets the screen point and texture, then draw places the texture at that
 * point, optionally rotated with the map direction, using either screen or orthographic drawing.
 * An item with no texture or no location draws nothing.
 */
package app.weather.forecast;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.weather.type.NTLocationWeatherForecastData;

import app.traffic.model.MapTypes;

import app.overlay.AnchoredTexture;

import app.screen.Point2;

import app.map.render.MapState;

import app.gl.GraphicContext;

import app.geo.ZoomRange;

/**
 * 予報情報アイテムです。
 */
public class WeatherForecastItem {

    private NTLocationWeatherForecastData forecastData;
    private AnchoredTexture drawer;
    private float rotation;
    private Point2 screenPoint;
    private ZoomRange visibleRange;
    private boolean rotateWithDirection;
    private boolean altDrawing;

    public WeatherForecastItem(
            final NTLocationWeatherForecastData forecastData,
            final MapTypes.WeatherItem iconType
    ) {
        this.forecastData = forecastData;
        this.rotation = 0f;
        this.drawer = null;
        this.screenPoint = null;
        this.rotateWithDirection = false;
        this.altDrawing = false;
        // Wind-direction icons show from zoom 5 to 24. Other items whose rank priority is at least
        // ORDINARY's show only from zoom 8, and those with lower priority from zoom 5.
        if (iconType == MapTypes.WeatherItem.WIND_DIRECTION) {
            visibleRange = new ZoomRange(5f, 24f);
        } else {
            if (getRankPriority() >= NTLocationWeatherForecastData.NTWeatherObservationPointRank.ORDINARY.getPriority()) {
                visibleRange = new ZoomRange(8f, 24f);
            } else {
                visibleRange = new ZoomRange(5f, 24f);
            }
        }
    }

    public void draw(final GraphicContext graphics, final MapState mapState) {
        if (drawer == null || getLocation() == null) {
            return;
        }
        // The screen point is computed here only when none has been set; once it is set, it is
        // reused until setScreenPoint replaces it.
        if (screenPoint == null) {
            final Point2 point = new Point2();
            mapState.worldToClient(getLocation(), point);
            screenPoint = point;
        }
        float offset;
        // With rotation on, offset is the base rotation plus the map direction, so 45 + 30 gives
        // 75; with rotation off, offset is 0 whatever the base rotation is.
        if (rotateWithDirection) {
            offset = rotation + mapState.getDirection();
        } else {
            offset = 0.0f;
        }
        if (altDrawing) {
            drawer.drawAtScreen(graphics, mapState, screenPoint.x, screenPoint.y, offset);
        } else {
            drawer.drawOrtho(graphics, mapState, screenPoint.x, screenPoint.y, offset);
        }
    }

    public int getRankPriority() {
        return forecastData.getObservationPointRank().getPriority();
    }

    public NTGeoLocation getLocation() {
        return forecastData.getLocation();
    }

    public int getIconWidth() {
        return drawer != null ? drawer.getImageHeight() : 0;
    }

    public int getIconHeight() {
        return drawer != null ? drawer.getImageWidth() : 0;
    }

    public NTLocationWeatherForecastData getForecastData() {
        return forecastData;
    }

    public boolean hasDrawer() {
        return drawer != null;
    }

    /**
     * A null range counts as always in range; otherwise ZoomRange.contains decides.
     */
    final boolean isInRange(final float zoom) {
        if (visibleRange == null) {
            return true;
        } else if (visibleRange.contains(zoom)) {
            return true;
        }
        return false;
    }

    public void clearDrawer() {
        this.drawer = null;
    }

    public void setBaseRotation(final float baseRotation) {
        this.rotation = baseRotation;
    }

    public void setScreenPoint(final Point2 screenPoint) {
        this.screenPoint = screenPoint;
    }

    public void setAltDrawing(final boolean alt) {
        this.altDrawing = alt;
    }

    public void setRotateWithDirection(final boolean rotateWithDirection) {
        this.rotateWithDirection = rotateWithDirection;
    }

    public void setDrawer(final AnchoredTexture drawer) {
        this.drawer = drawer;
    }

}
