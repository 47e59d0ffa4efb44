/*
 * Shows one route result on the map at a time. startSession wraps the search result in a holder
 * and places its renderers and overlays on the guidance layer and the map view, and clearSession
 * takes them off and releases the holder. A new route is refused while one is shown, so callers
 * clear first. onCreate must run first to obtain both layers.
 */
package app.map.layer2;

import app.route3.RouteResultHolder;
import app.mapcommon.MapFeatureHost;
import overlay.RouteOverlay;

/**
 * ルート表示に関する機能を持つコントローラーです。
 */
public class RouteSessionController extends BaseMapController {

	private RouteResultHolder routeSession;
	private NavMapParts routeLayer;
	private MapViewController mapView;

	public RouteSessionController(MapFeatureHost host) {
		super(host);
	}

	@Override
	public void onCreate() {
		routeLayer = host.getGuidanceModule();
		mapView = host.getRouteModule();
	}

	@Override
	public void onDestroy() {
		clearSession();
		super.onDestroy();
	}
	
	@Override
	public void onRefresh() {
		if (hasSession()) {
			applySession(routeSession);
		}
	}

	private void applySession(RouteResultHolder session) {
		routeSession = session;

		// The primary renderer goes to the guidance layer and the secondary one to the map view.
		// onRefresh calls this again with the same holder after the layers are rebuilt.
		routeLayer.addMarker(routeSession.getPrimaryRenderer());
		mapView.addLayer(routeSession.getSecondaryRenderer());

		routeLayer.addOverlay(routeSession.getPrimaryOverlay());

		routeLayer.addOverlay(routeSession.getSecondaryOverlay());
	}

	public synchronized void clearSession() {
		if (routeSession == null)
			return;

		routeLayer.setCameraListener(routeSession.getPrimaryRenderer());

		mapView.removeLayer(routeSession.getSecondaryRenderer());
		routeLayer.setMapListener(routeSession.getPrimaryOverlay());
		routeLayer.setMapListener(routeSession.getSecondaryOverlay());

		routeSession.release();
		// Nulling the field after release makes hasSession report false, so a new route can start.
		routeSession = null;
	}

	public boolean hasSession() {
		return routeSession != null;
	}

	public void setOffset(int x, int y) {
		// Without a session or a primary overlay the call is ignored; setRouteVisible follows the
		// same rule.
		if (routeSession == null)
			return;

		RouteOverlay primaryOverlay = routeSession.getPrimaryOverlay();

		if (primaryOverlay == null)
			return;

		primaryOverlay.setOffset(x, y);
	}

	public void setRouteVisible(boolean v) {
		if (routeSession == null)
			return;

		RouteOverlay primaryOverlay = routeSession.getPrimaryOverlay();
		if (primaryOverlay == null)
			return;

		primaryOverlay.setVisible(v);
	}

	public boolean startSession(com.sysazo.components.routesearch.route.RouteResultHolder routeResult) {
		if (routeResult == null)
			return false;

		// 既に表示中のルートがある場合は開始しない
		if (hasSession())
			return false;

		applySession(new RouteResultHolder(host, routeResult));
		return true;
	}

	public void clear() {
		clearSession();
	}

	public boolean setRoute(com.sysazo.components.routesearch.route.RouteResultHolder routeResult) {
		return startSession(routeResult);
	}
}
