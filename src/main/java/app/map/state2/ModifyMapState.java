/*
 * Drives the map in MODIFY_MAP mode. Taps are reported as handled, map requests and layer-pair
 * changes are ignored, and applyDefaults forces bearing 0 and north-up with the compass and route
 * display enabled and the modify parts shown. adjustMapCenter shifts the pivot for the bottom
 * margin and footer only while guiding in heading-up follow mode.
 */
package app.map.state2;

import android.content.res.Resources;

import biz.sysazo.fleet.R;

import com.sysazo.components.map3.options.access.NTOnAccessRequestListener;

import app.core.MapPreferences;
import app.map.layer2.MapFragmentParts;
import app.mapcommon.MapFeatureHost;
import map.MapMode;

/**
 * ModifyMapState
 * 修正マップ
 */
public class ModifyMapState extends MapState {

    /**
     * コンストラクタ
     *
     * @param owner 本体
     */
	public ModifyMapState( final MapFeatureHost owner ) {
		super( owner, MapMode.MODIFY_MAP );
	}

    @Override
    public boolean onTapAccepted( float touchedX, float touchedY ) {
        return true;
    }

    @Override
    public void onMapRequestStart( NTOnAccessRequestListener.NTMapRequestType type ) {
    }

    @Override
	public void onMapReady() {
		super.onMapReady();
	}

	@Override
	public void onMapPaused() {
		super.onMapPaused();
	}

	@Override
	public void onResumeMap() {
		super.onResumeMap();
	}

	@Override
	protected void applyDefaults() {
		// The base call applies the saved zoom and preference north-up before the overrides below.
		super.applyDefaults();

		eventHub.setMapPartsTypeWithFlag(MapFragmentParts.MapPartsType.MODIFY, true);
        locationLayer.setCompassEnabled( true );
        routeDisplay.setEnabled( true );

        navState.setBearing( 0, false );
        mapController.getMapFragment().getMapOptions().setOptionEnabled( false );
        navState.setNorthUp( true, false );

		// Saving zoom 11 after the base call means the current view keeps the previously saved
		// zoom, while each later applyDefaults starts from 11.
		MapPreferences.getInstance( mapController ).setZoomLevel( 11 );
	}

	@Override
	protected void adjustMapCenter( boolean clearMode ) {
        // Without a follow mode the pivot is left unchanged.
        if ( !navState.hasFollowMode() ) {
    		return;
        }
        final Resources res = mapController.getResources();
        final int centerY = navState.getViewWidth();
        // centerX holds the view height despite its name; a zero in either size skips the update.
        final int centerX   = navState.getViewHeight();
		if ( centerY == 0 || centerX == 0 ) {
			return;
		}

		// 画面下端の余白による移動割合
		final int centerPercent;
        if ( mapSettings.isGuiding() && !navState.isNorthUp() ) {
            final int bottomMargin = res.getDimensionPixelSize( R.dimen.map_user_location_bottom_margin );
            final int footerHeight = res.getDimensionPixelSize( R.dimen.common_footer_height );
			final int marginHeight = bottomMargin + footerHeight;
            final int halfHeight  = centerX / 2;
            // Integer math truncates: height 801 gives half 400, and with 120 of margin
            // (400-120)*100/400 = 70.
            centerPercent  = ( halfHeight - marginHeight ) * 100 / halfHeight;
		} else {
			centerPercent = 0;
		}

        if ( centerPercent != navState.getCenterPixelY() ) {
            navState.setPivot( 0, centerPercent, clearMode );
		}
	}

    @Override
    public void onLayerPairChanged( MapFragmentParts.MapPartsType current, MapFragmentParts.MapPartsType nextLayer, int currentZoom, int newZoom ) {
    }
}
