/*
 * Drives the map in DESIGNATED_ROUTE_MAP mode. onStartMap runs the base start, which calls this
 * class's reduced applyDefaults, then switches the parts to ROUTE_RESULT and forces scale 11.
 * onMapReady halts route and section overlay updates and disables the traffic overlay, and
 * onMapPaused brings each back only if it is still active or subscribed.
 */
package app.map.state2;

import biz.sysazo.fleet.app.cyvarex.ui.activity.CyvaRexActivity;

import app.core.MapPreferences;
import app.map.layer2.MapFragmentParts;
import app.mapcommon.MapFeatureHost;
import map.MapMode;

/**
 * CyvaRexState
 * 指定ルートマップ
 */
public class CyvaRexState extends MapState {

    /**
     * コンストラクタ
     * @param owner 本体
     */
	public CyvaRexState( final MapFeatureHost owner ) {
		super( owner, MapMode.DESIGNATED_ROUTE_MAP );
	}

    /**
     * The new center goes to the activity instead of the base follow-mode adjustment. The host
     * activity must be a CyvaRexActivity, or the cast fails.
     */
    @Override
    public void onMapScrolled( int centerX, int centerY ) {
        ( (CyvaRexActivity) mapController.getMapActivity() ).updateResultRange(centerX, centerY);
    }

    @Override
	public void onMapReady() {
        routeOverlay.stopUpdates();
        sectionOverlay.stopUpdates();
        trafficOverlay.disable();
	}

    @Override
	public void onMapPaused() {
        // An overlay that is no longer active stays stopped here.
        if ( routeOverlay.isActive() ) {
            routeOverlay.startUpdates();
        }
        if ( sectionOverlay.isActive() ) {
            sectionOverlay.startUpdates();
        }
        if ( trafficOverlay.isSubscribed() ) {
            trafficOverlay.enable();
        }
	}

    @Override
	protected void applyDefaults() {
		// Unlike the base version, this sets no scale, north-up or heading marker, so the saved
		// zoom never replaces the scale of 11 that onStartMap sets.
		final MapPreferences preferences = MapPreferences.getInstance( mapController );
        navState.setMapUpdateMode(preferences.getPalletType().getMapStyle() );
        navState.setTilt( preferences.getTextScale() );
        setKeepScreenOn( preferences.isBackLightOn() );

	}

	@Override
	public void onStartMap() {
		// The base start calls the overridden applyDefaults above, so style, tilt and screen-on
		// come from preferences before the fixed scale is applied.
		super.onStartMap();

		eventHub.setMapPartsTypeWithFlag( MapFragmentParts.MapPartsType.ROUTE_RESULT, true);

		// ズームを合わせる
        navState.setScale( 11, false );
        routeDisplay.setEnabled( false );
        locationLayer.setCompassEnabled( true );
	}
}
