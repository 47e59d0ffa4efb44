/*
 * Owns the map view used by this layer and its map controller. setupMap builds a non-touchable,
 * texture-rendered map in the Tokyo datum with a fixed zoom and a user-location marker, and the
 * lifecycle callbacks are forwarded to the view. onCreate must run before any other method, since
 * the view and controller are created there. Markers and route figures are added and removed
 * through the controller created by the latest setup.
 */
package app.map.layer2;

import android.graphics.PointF;
import android.view.View;

import animation.AnimationTiming;
import mapview.MapFrameLayout;
import app.geo.LocationBuilder;
import app.geo.LocationFix;
import app.map.control.MapController;
import app.mapaccess.MapAccessFactory;
import app.overlay3.FloorLayerOverlay;
import app.overlay3.Marker;
import app.route.items.PaintedRouteItem;
import app.traffic.model.MapTypes;
import biz.sysazo.fleet.R;
import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.options.NTMapOptions;
import com.sysazo.components.map3.options.access.NTMapAccess;
import app.mapcommon.MapDefaults;
import app.mapcommon.MapFeatureHost;
import route.marker.GuidanceMarkerType;

public class MapViewController extends BaseMapController {

	private MapController map;
	private MapFrameLayout mapView;

	public MapViewController(MapFeatureHost host) {
		super(host);
	}

	@Override
	public void onCreate() {
		setupMap();
	}

	@Override
	public void onDestroy() {
		mapView.onDestroy();
	}

	@Override
	public void onPause() {
		mapView.onPause();
	}

	@Override
	public void onResume() {
		mapView.onResume();
	}

	@Override
	public void onStart() {
		mapView.onStart();
	}

	@Override
	public void onStop() {
		mapView.onStop();
	}
	
	/**
	 * Builds a new MapFrameLayout and MapController. Overlays and layers added to the previous map are
	 * not carried over here.
	 */
	@Override
	public void onRefresh() {
		// The null check covers a refresh that arrives before onCreate; otherwise the old view is
		// destroyed before it is replaced.
		if (mapView != null) {
			mapView.onDestroy();
		}
		setupMap();
	}

	public void addOverlay(Marker overlay) {
		map.addMarker(overlay);
	}

	public void addLayer(PaintedRouteItem layer) {
		map.addFigure(layer);
	}

	public View getView() {
		// After onRefresh this returns the new view, so a caller still holding the old one has a
		// destroyed view.
		return mapView;
	}

	public void moveTo(LocationFix locFix) {
		if (locFix.getLocation() == map.getCenterLocation() && locFix.getSpeed() == map.getRotation()) {
			return;
		}

		AnimationTiming timing = new AnimationTiming(0L, AnimationTiming.InterpolatorType.LINEAR);
		map.animateTo(locFix, timing, null);
	}

	// 地図ビューを生成し、初期表示の設定と現在地マーカーの追加を行う
	private void setupMap() {
		// Each call replaces both the view and the controller fields, so any reference to the
		// previous map controller is left pointing at the old map.
		mapView = new MapFrameLayout(host);

		NTMapAccess mapAccess = MapAccessFactory.createMapAccess(host);
		NTMapOptions options = new NTMapOptions(mapAccess);

		options.setBaseDatum(NTDatum.TOKYO);
		options.setCenterLocation(MapDefaults.location);
		options.setMapViewType(MapTypes.RenderType.TEXTURE);

		options.setScaleVisible(false);
		options.setTouchEnabled(false);

		options.setPaletteTypeMode(MapTypes.MapMode.INTERSECTION_ORDINARY, MapTypes.DisplayTheme.DAY);
		options.setZoomIndex(16.45f);
		options.setCenterOffsetRatio(0, -34);

		// All options must be set before initialize; the controller is read from the view only
		// afterwards.
		mapView.initialize(options);

		map = mapView.getMap();
		map.setLocationAnimationDuration(1000);
		
		// The user marker is anchored at its center, shifted vertically by the dimension resource,
		// and ordered by the my-location priority among the guidance markers.
		FloorLayerOverlay layer = new FloorLayerOverlay(host);
		layer.setFlipped(true);
		layer.setStyle(MapTypes.Anchor.CENTER);
		layer.setNormalIconRes(R.drawable.map_guidance_user_location);
		layer.setAnchor(new PointF(0, host.getResources().getDimension(R.dimen.map_user_location_offset_y)));
		layer.setZOrder(GuidanceMarkerType.MY_LOCATION.priority);

		map.addUserMarker(layer);
	}

	public void removeOverlay(Marker o) {
		map.removeMarker(o);
	}

	public void removeLayer(PaintedRouteItem o) {
		map.removeFigure(o);
	}

	public void setMapLocation(LocationBuilder location, boolean animate) {
		map.updateUserLocation(location, animate);
	}

}
