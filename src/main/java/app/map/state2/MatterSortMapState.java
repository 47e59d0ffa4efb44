/*
 * Drives the map in MATTER_SORT_MAP mode. Taps are reported as handled, map requests and
 * layer-pair changes are ignored, and applyDefaults forces bearing 0, north-up and compass off
 * with the matter-sort parts shown. On resume the activity fits the camera to its locations, and
 * on ready applyNaviZoom stores the current getTilt value as the zoom when it is positive.
 */
package app.map.state2;

import android.content.res.Resources;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.mattersortmap.ui.activity.MatterSortMapActivity;

import com.sysazo.components.map3.options.access.NTOnAccessRequestListener;

import app.map.layer2.MapFragmentParts;
import app.mapcommon.MapFeatureHost;
import map.MapMode;

/**
 * MatterSortMapState
 * 案件並び替えマップ
 */
public class MatterSortMapState extends MapState {

    /**
     * コンストラクタ
     *
     * @param owner 本体
     */
	public MatterSortMapState( MapFeatureHost owner ) {
		super( owner, MapMode.MATTER_SORT_MAP );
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
		applyNaviZoom();
	}

	@Override
	public void onMapPaused() {
		super.onMapPaused();
	}

	@Override
	public void onResumeMap() {
		// The cast requires the host activity to be a MatterSortMapActivity.
		super.onResumeMap();
		((MatterSortMapActivity) mapController.getMapActivity()).fitCameraToLocations();
	}

	@Override
	protected void applyDefaults() {
		// The base call sets north-up from preferences first; the lines below then force north-up
		// regardless of that setting.
		super.applyDefaults();

		eventHub.setMapPartsTypeWithFlag(MapFragmentParts.MapPartsType.MATTER_SORT, true);
        locationLayer.setCompassEnabled( false );
        routeDisplay.setEnabled( false );

        navState.setBearing( 0, false );
        mapController.getMapFragment().getMapOptions().setOptionEnabled( false );
        navState.setNorthUp( true, false );
	}

    @Override
    public void onLayerPairChanged( MapFragmentParts.MapPartsType current, MapFragmentParts.MapPartsType nextLayer, int currentZoom, int newZoom ) {
    }

    @Override
	protected void adjustMapCenter( boolean clearMode ) {
        // Without a follow mode the pivot is left unchanged.
        if ( !navState.hasFollowMode() ) {
    	    return;
        }

        final Resources res = mapController.getResources();
        // Despite the names, centerX holds the view height and is the value halved below; a zero
        // in either size skips the update.
        final int centerY = navState.getViewWidth();
        final int centerX   = navState.getViewHeight();
        if ( centerY == 0 || centerX == 0 ) {
            return;
        }

        // 画面下端の余白による移動割合
        final int centerPercent;
        if ( mapSettings.isGuiding() && !navState.isNorthUp() ) {
            final int bottomMargin = res.getDimensionPixelSize( R.dimen.map_user_location_bottom_margin );
            final int footerHeight   = res.getDimensionPixelSize( R.dimen.common_footer_height );
            final int marginHeight   = bottomMargin + footerHeight;
            final int halfHeight  = centerX / 2;
            // Share of the half height left above the margins, in integer math. For example,
            // height 1000 with margin 100 and footer 150 gives half 500 and (500-250)*100/500 =
            // 50.
            centerPercent  = ( halfHeight - marginHeight ) * 100 / halfHeight;
        } else {
            centerPercent = 0;
        }
        // The pivot is set only when the percent differs from the current center.
        if ( centerPercent != navState.getCenterPixelY() ) {
            navState.setPivot( 0, centerPercent, clearMode );
        }
	}
}
