/*
 * Builds map marker items for route guidance and tracks a shared GPS status. createGuidanceMarker,
 * createRouteSpotMarker and createStopSignMarker each pick a drawable for their marker. Guidance
 * and stop-sign markers also get a ZoomRange built from MapConstants.zoomLevels entries, read once
 * in the static initializer. The first two methods return null for marker types they do not
 * handle. updateGpsStatus maps connection flags to a TrackingMode, using the previous status kept
 * in a static field.
 */
package route.marker;

import biz.sysazo.fleet.R;

import com.sysazo.components.routesearch.guidance.NTGpInfo;
import com.sysazo.components.routesearch.route.NTRouteSpotLocation;

import app.geo.ZoomRange;

import guidance.ExtendedGuidePoint;

import app.map.layer2.LocationLayer;

import app.mapcommon.MapConstants;
import app.mapcommon.MapFeatureHost;

import route2.BaseSpotItem;
import route2.OrbisSpotItem;
import route2.RouteSpotItem;

public abstract class MarkerFactory {

	private static final float orbisAnchorX;
	private static final float anchorY;
	private static final float signalAnchorX;
	private static final float stopSignAnchorX;
	/**
	 * A single value shared by every caller of updateGpsStatus; it starts as GPS_FAIL.
	 */
	private static LocationLayer.TrackingMode lastGpsStatus;

	public static OrbisSpotItem createGuidanceMarker(MapFeatureHost mapFeatureHost, GuidanceMarkerType markerType, ExtendedGuidePoint sourcePoint) {
		int drawable = 0;
		float anchorX = 0.0F;
		OrbisSpotItem marker = null;
		// Only SIGNAL and ORBIS produce a marker, and every other type returns null. Both get the
		// same first ZoomRange value, because signalAnchorX is copied from orbisAnchorX.
		switch(markerType) {
			case SIGNAL:
				drawable = 2131231261;
				anchorX = signalAnchorX;
				break;
			case ORBIS:
				drawable = 2131231263;
				anchorX = orbisAnchorX;
				break;
			default:
				return marker;
		}

		marker = new OrbisSpotItem(mapFeatureHost, markerType, drawable, sourcePoint);
		marker.setZoomRange(new ZoomRange(anchorX, MarkerFactory.anchorY));
		return marker;
	}

	public static RouteSpotItem createRouteSpotMarker(MapFeatureHost mapFeatureHost, GuidanceMarkerType markerType, RouteSpotType spotType, NTRouteSpotLocation spotLocation) {
		int drawable = 0;
		// Only DESTINATION, VIA and DEPARTURE choose a drawable; for any other type drawable stays
		// 0 and the method returns null. BUS uses the plain goal and start icons but has its own
		// via icon.
		if (markerType == GuidanceMarkerType.DESTINATION) {
			switch(spotType) {
				case SPOT:
				case DESIGNATED_ROUTE:
				case BUS:
					drawable = R.drawable.map_marker_route_spot_goal;
					break;
				case VISIT:
					drawable = R.drawable.map_marker_route_spot_goal_visit;
					break;
				case PARKING:
					drawable = R.drawable.map_marker_route_spot_goal_parking;
					break;
				case OFFICE:
					drawable = R.drawable.map_marker_route_spot_goal_office;
					break;
				default:
					// Every RouteSpotType constant is listed above, so this branch runs only for a
					// constant that has no case here.
					throw new IncompatibleClassChangeError();
			}
		} else if (markerType == GuidanceMarkerType.VIA) {
			switch(spotType) {
				case SPOT:
				case DESIGNATED_ROUTE:
					drawable = R.drawable.map_marker_route_spot_via;
					break;
				case VISIT:
					drawable = R.drawable.map_marker_route_spot_via_visit;
					break;
				case PARKING:
					drawable = R.drawable.map_marker_route_spot_via_parking;
					break;
				case OFFICE:
					drawable = R.drawable.map_marker_route_spot_via_office;
					break;
				case BUS:
					drawable = R.drawable.map_marker_route_spot_via_bus;
					break;
				default:
					throw new IncompatibleClassChangeError();
			}
		} else if (markerType == GuidanceMarkerType.DEPARTURE) {
			switch(spotType) {
				case SPOT:
				case DESIGNATED_ROUTE:
				case BUS:
					drawable = R.drawable.map_marker_route_spot_start;
					break;
				case VISIT:
					drawable = R.drawable.map_marker_route_spot_start_visit;
					break;
				case PARKING:
					drawable = R.drawable.map_marker_route_spot_start_parking;
					break;
				case OFFICE:
					drawable = R.drawable.map_marker_route_spot_start_office;
					break;
				default:
					throw new IncompatibleClassChangeError();
			}
		}

		return drawable == 0 ? null : new RouteSpotItem(mapFeatureHost, markerType, drawable, spotLocation);
	}

	public static BaseSpotItem createStopSignMarker(MapFeatureHost mapFeatureHost, NTGpInfo.NTStopLineInfo stopLineInfo) {
		BaseSpotItem marker = new BaseSpotItem(mapFeatureHost, GuidanceMarkerType.STOP_SIGN, R.drawable.map_marker_guide_point_stop_sign, stopLineInfo.getLocation());
		marker.setZoomRange(new ZoomRange(MarkerFactory.stopSignAnchorX, MarkerFactory.anchorY));
		return marker;
	}

	/**
	 * Trace from the GPS_FAIL start: (false, true) returns GPS_FAIL, and then (true, any) returns
	 * GPS_SUCCESS. A following (false, true) still returns GPS_SUCCESS but records GPS_FAIL, so a
	 * second (false, true) in a row returns GPS_FAIL. (false, false) always returns NO_TRACKING,
	 * and the next (false, true) after it returns GPS_SUCCESS.
	 */
	public static LocationLayer.TrackingMode updateGpsStatus(boolean isConnected, boolean usedGps) {
		LocationLayer.TrackingMode result = LocationLayer.TrackingMode.GPS_SUCCESS;
		if (!isConnected && !usedGps) {
			result = LocationLayer.TrackingMode.NO_TRACKING;
			lastGpsStatus = result;
		} else if (isConnected) {
			lastGpsStatus = result;
		} else {
			// One disconnected call that used GPS still keeps the success result; only a repeat
			// reports failure.
			result = lastGpsStatus == LocationLayer.TrackingMode.GPS_FAIL ? LocationLayer.TrackingMode.GPS_FAIL : result;
			lastGpsStatus = LocationLayer.TrackingMode.GPS_FAIL;
		}

		return result;
	}

	static {
		// The anchor values are fixed picks from MapConstants.zoomLevels, and signal markers reuse
		// the orbis value.
		orbisAnchorX = MapConstants.zoomLevels[7];
		anchorY = MapConstants.zoomLevels[13];
		signalAnchorX = orbisAnchorX;
		stopSignAnchorX = MapConstants.zoomLevels[9];
		lastGpsStatus = LocationLayer.TrackingMode.GPS_FAIL;
	}
}
