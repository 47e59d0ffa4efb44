/*
 * Draws the user's position on the map as a position marker, a heading marker and an optional
 * track line layered on the position marker. The position marker's icon and anchor follow a
 * three-state tracking mode. onCreate must run first: it gets the overlay and route modules from
 * the host, seeds the location from the host's current location, builds both markers, and then
 * refreshOverlays hands everything to the map. updateLocation replaces the stored location on each
 * fix. The heading marker is shown only while both headingVisible and compassEnabled are true.
 */
package app.map.layer2;

import android.graphics.Color;
import android.graphics.PointF;

import androidx.core.content.ContextCompat;

import biz.sysazo.fleet.R;

import com.sysazo.components.common.location.NTGeoLocation;

import app.geo.LocationBuilder;
import app.geo.StrokeStyle;
import app.mapcommon.MapFeatureHost;
import app.map.location.LocationCache;
import app.marker.MarkerItem;
import app.overlay3.FloorLayerOverlay;
import app.traffic.model.MapTypes;
import route.marker.GuidanceMarkerType;

public class LocationLayer extends BaseMapController {

    public enum TrackingMode {
        NO_TRACKING, GPS_SUCCESS, GPS_FAIL
    }

    /**
     * This field is public, so writing it directly leaves the marker's icon and anchor as they
     * were. updateTracking changes the mode and applies both together.
     */
    public TrackingMode trackingMode = TrackingMode.NO_TRACKING;

    private NavMapParts mapOverlays;
    private MapViewController accuracyCircle;
    private FloorLayerOverlay positionMarker;
    private LocationCache directionMarker;
    private LocationBuilder location;
    private boolean headingVisible = true;
    private boolean compassEnabled = true;
    private StrokeStyle accuracyCircleStyle;
    private MarkerItem trackLine;

    /**
     * Every constant has its own case, so the -1 default is not reached for any current value of
     * the enum.
     */
    private static int iconFor(TrackingMode mode) {
        switch (mode) {
            case NO_TRACKING:
                return R.drawable.map_icon_user_location_white;
            case GPS_SUCCESS:
                return R.drawable.map_icon_user_location;
            case GPS_FAIL:
                return R.drawable.map_icon_user_location_invalid;
            default:
                return -1;
        }
    }

    /**
     * A false gpsEnabled gives NO_TRACKING whatever gpsSuccess is. For example, (true, false)
     * gives NO_TRACKING, (false, true) gives GPS_FAIL and (true, true) gives GPS_SUCCESS.
     */
    private TrackingMode trackingModeFor(boolean gpsSuccess, boolean gpsEnabled) {
        if (gpsSuccess && gpsEnabled) return TrackingMode.GPS_SUCCESS;
        if (!gpsSuccess && gpsEnabled) return TrackingMode.GPS_FAIL;
        return TrackingMode.NO_TRACKING;
    }

    /**
     * NO_TRACKING uses a zero offset. Both GPS modes shift the icon vertically by the
     * map_user_location_offset_y dimension, which getDimension returns in pixels.
     */
    private PointF anchorFor(TrackingMode mode) {
        if (mode == TrackingMode.NO_TRACKING) {
            return new PointF();
        }
        return new PointF(0, host.getResources().getDimension(R.dimen.map_user_location_offset_y));
    }

    private boolean trackingChanged(boolean gpsSuccess, boolean gpsEnabled) {
        TrackingMode newMode = trackingModeFor(gpsSuccess, gpsEnabled);
        return trackingMode != newMode;
    }

    public LocationLayer(MapFeatureHost host) {
        super(host);
        // The three colours are resolved once here, and the style built from them is applied to
        // the position marker in onCreate.
        int colorAccuracyCircleCenter = ContextCompat.getColor(host, R.color.map_accuracy_circle_center_color);
        int colorAccuracyCircleAround = ContextCompat.getColor(host, R.color.map_accuracy_circle_around_color);
        int colorAccuracyCircleEdge = ContextCompat.getColor(host, R.color.map_accuracy_circle_edge_color);
        accuracyCircleStyle = StrokeStyle.builder()
                .setFillColor(colorAccuracyCircleCenter)
                .setStrokeColor(colorAccuracyCircleAround)
                .setOutlineColor(colorAccuracyCircleEdge)
                .build();
        // The track line is created once and reused. showTrackLine and removeTrackLine only change
        // its location and whether it is added to the position marker.
        trackLine = new MarkerItem(host);
        trackLine.setStyle(Color.BLUE, 2.0F);
        trackLine.setBorderStyle(Color.WHITE, 1.0F);
    }

    @Override
    public void onCreate() {
        this.mapOverlays = host.getGuidanceModule(); // -> NavMapParts
        this.accuracyCircle = host.getRouteModule(); // -> MapViewController
        NTGeoLocation locationValue = host.getShareModule().getCurrentLocation();
        this.location = LocationBuilder.request()
                .location(locationValue)
                .build();
        this.positionMarker = new FloorLayerOverlay(host);
        this.positionMarker.setFlipped(true);
        this.positionMarker.setStyle(MapTypes.Anchor.CENTER);
        this.positionMarker.setNormalIconRes(iconFor(trackingMode));
        this.positionMarker.setAnchor(anchorFor(trackingMode));
        this.positionMarker.setZOrder(GuidanceMarkerType.MY_LOCATION.priority);
        this.positionMarker.setStyle(accuracyCircleStyle);
        this.positionMarker.setShowing2(true);
        this.directionMarker = new LocationCache(host);
        this.directionMarker.setRenderId(R.drawable.map_icon_angle);
        refreshOverlays();
    }

    @Override
    public void onRefresh() {
        refreshOverlays();
    }

    public LocationBuilder getLocation() {
        return location;
    }

    /**
     * Removal happens only when a location has been set. Clearing the location afterwards makes a
     * second call do nothing.
     */
    public void removeTrackLine() {
        if (trackLine.getTargetLocation() != null) {
            positionMarker.removeLayer(trackLine);
            trackLine.setLocation(null);
        }
    }

    /**
     * The icon and anchor are reset only when the mode actually changes. For example, after the
     * first (true, true) call, further (true, true) calls do nothing.
     */
    public void updateTracking(boolean gpsSuccess, boolean gpsEnabled) {
        if (trackingChanged(gpsSuccess, gpsEnabled)) {
            this.trackingMode = trackingModeFor(gpsSuccess, gpsEnabled);
            positionMarker.setNormalIconRes(iconFor(trackingMode));
            positionMarker.setAnchor(anchorFor(trackingMode));
        }
    }

    /**
     * Whether the position marker is selectable also follows this flag, and the heading marker
     * takes the combined result with headingVisible.
     */
    public void setCompassEnabled(boolean enabled) {
        positionMarker.setSelectable(enabled);
        compassEnabled = enabled;
        directionMarker.setEnabled(headingVisible && enabled);
    }

    public void showTrackLine(NTGeoLocation location) {
        trackLine.setLocation(location);
        positionMarker.addLayer(trackLine);
    }

    public void setHeadingVisible(boolean visible) {
        // This records the flag and applies it together with the compass state.
        directionMarker.setEnabled((headingVisible = visible) && compassEnabled);
    }

    /**
     * Pushes the stored location to both map modules with false as the second argument, then
     * registers both markers with the overlay module again. onCreate and onRefresh both reach the
     * map through this method.
     */
    public void refreshOverlays() {
        mapOverlays.moveToLocation(location, false);
        accuracyCircle.setMapLocation(location, false);
        mapOverlays.setLayerOptions(positionMarker);
        mapOverlays.addPin(directionMarker);
    }

    public void updateLocation(NTGeoLocation location, float tilt, float degree) {
        // Compares the previous stored bearing with the new tilt. For example, a previous bearing
        // of 30 and a tilt of 38 differ by 8, giving false, while a tilt of 41 differs by 11,
        // giving true. This needs this.location to be non-null, which onCreate guarantees.
        boolean angleChanged = (Math.abs(this.location.getBearing() - tilt) >= 10);
        // The heading marker gets the raw location; only the map modules get the built
        // LocationBuilder.
        directionMarker.addLocation(location);
        LocationBuilder.LocationRequestBuilder builder = LocationBuilder.request();
        builder.location(location);
        builder.bearing(tilt);
        // (float) Integer.MIN_VALUE means no value was given
        if (degree != -2.1474836E9F) {
            builder.speed(degree);
        }
        // Speed is set only when degree was supplied, so the built value otherwise carries just
        // the location and the bearing.
        LocationBuilder locationValue = builder.build();
        mapOverlays.moveToLocation(locationValue, angleChanged);
        accuracyCircle.setMapLocation(locationValue, angleChanged);
        // The new value is stored after both map calls, so the next update measures the change in
        // bearing against this fix.
        this.location = locationValue;
    }

    public void clear() {
        removeTrackLine();
    }

    public void showLocation(NTGeoLocation location) {
        showTrackLine(location);
    }

    /**
     * Only the position marker is shown or hidden; the heading marker keeps its own state.
     */
    public void setEnabled(boolean enabled) {
        positionMarker.setShowing2(enabled);
    }
}
