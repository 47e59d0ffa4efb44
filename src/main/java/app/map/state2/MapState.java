package app.map.state2;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.value.AbsSpotDetailValue;
import biz.sysazo.fleet.value.CarRouteRequestValue;
import biz.sysazo.fleet.value.CategoryValue;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.NTOnAccessRequestListener;
import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.routesearch.search.NTRouteSection;

import app.mapcommon.AppErrorKind;
import app.mapcommon.MapFeatureHost;
import app.mapcommon.RouteSearchDialogType;

import app.core.MapPreferences;
import app.geo.LocationFix;
import app.log.Logger;
import app.map.layer2.BikeRegulationController;
import app.map.layer2.CategorySearchController;
import app.map.layer2.CompassLayer;
import app.map.layer2.LocationLayer;
import app.map.layer2.MapDialogManager;
import app.map.layer2.MapFragmentParts;
import app.map.layer2.NaviLocationLayer;
import app.map.layer2.NavMapParts;
import app.map.layer2.RouteGuidanceLayer;
import app.map.layer2.RouteSessionController;
import app.map.layer2.RouteSpotOverlays;
import app.map.layer2.MapNotifyLayer;
import app.map.layer2.TrafficInfoLayer;
import app.reroute.RerouteType;
import app.route.RouteGuidance;
import app.traffic.model.MapTypes;
import guidance.RouteGuidanceList;
import map.MapMode;
import route.marker.MarkerFactory;

import java.util.ArrayList;
import java.util.Set;

/**
 * MapState
 * マップ画面用状態
 */
public abstract class MapState {

	protected final MapFeatureHost mapController;
    protected MapMode mapType;
    protected final LocationLayer locationLayer;
    protected final NaviLocationLayer mapSettings;
    protected final NavMapParts navState;
    protected final CompassLayer routeDisplay;
    protected final RouteGuidanceLayer routeStatus;
    protected final TrafficInfoLayer routeOverlay;
    protected final MapDialogManager messageDispatcher;
    protected final CategorySearchController spotDisplay;
    protected final MapNotifyLayer sectionOverlay;
    protected final BikeRegulationController trafficOverlay;
    protected final MapFragmentParts eventHub;
    protected final RouteSpotOverlays displayLayer;
    protected final RouteSessionController overlayLayer;

    /**
     * コンストラクタ
     * @param mapType マップタイプ
     * @param owner マップ画面
     */
	protected MapState( MapFeatureHost owner, MapMode mapType ) {
		// Each layer reference is read once from the owner and never reassigned. Subclasses reach
		// the owner's modules only through these fields.
		this.mapController   = owner;
        this.mapType      = mapType;
        navState      = owner.getGuidanceModule();
        routeDisplay    = owner.getSearchModule();
        locationLayer = owner.getVoiceModule();
        displayLayer   = owner.getReroutingModule();
        overlayLayer     = owner.getCameraModule();
        routeOverlay    = owner.getTrafficModule();
        sectionOverlay  = owner.getNotifyModule();
        trafficOverlay        = owner.getDisplayModule();
        eventHub        = owner.getMapModule();
        routeStatus  = owner.getRuleModule();
        spotDisplay    = owner.getNavigationModule();
        mapSettings     = owner.getShareModule();
        messageDispatcher = owner.getSettingsModule();
	}

	/**
	 * onMapReady
	 * マップの準備が完了した時の処理
	 */
	public void onMapReady() {
	}

	/**
	 * onResumeMap
	 * マップを再開する時の処理
	 */
	public void onResumeMap() {
	}

	/**
	 * onPause
	 */
	public void onPause() {
	}

	/**
	 * onCreate
	 */
	public void onCreate() {
	}

	/**
	 * onMapPaused
	 * マップが中断するときの処理
	 */
	public void onMapPaused() {
	}

	/**
	 * onStop
	 */
	public void onStop() {
	}

	/**
	 * onRestart
	 */
	public void onRestart() {
	}

	/**
	 * onFinish
	 * 終了の時の処理
	 */
	public void onFinish() {
	}

	/**
	 * onNaviEvent
	 * ナビゲーションイベント時
	 * @param lstatus ロケーションステータス
	 * @param gstatus ガイダンスステータス
	 */
    public void onNaviEvent( RouteGuidanceList lstatus, com.sysazo.components.navi.navigation.GuideStatuses.GuideStatus gstatus ) {
	}

	/**
	 * onNavigationLocationChanged
	 * @param locationState ナビゲーション時の位置情報
	 * @param useOldData 古い位置情報の時
	 */
    public void onNavigationLocationChanged( com.sysazo.components.navi.navigation.RouteLocationState locationState, boolean useOldData ) {
		// The first tracking flag is true only when the status is GPS_SUCCESS. The second flag is
		// always true here.
		if ( MarkerFactory.updateGpsStatus( useOldData, true ) == LocationLayer.TrackingMode.GPS_SUCCESS ) {
            locationLayer.updateTracking( true, true );
		} else {
			locationLayer.updateTracking( false, true );
		}
		// -1.0f marks "no altitude read". If any link in the chain is null, the
		// NullPointerException is logged and the mark stays.
		float altitude = -1.0f;
		try {
			altitude = (float) locationState.getPositioningData().getOrgGpsData().getAltitude();
        } catch ( NullPointerException e ) {
			Logger.logErrorWithThrowable( "AbstractBaseMapState", "onLibraNavigationLocationChanged", e );
		}
        // A missing altitude is passed on as -2.1474836E09F, the same value resetLocation uses. An
        // altitude that is really -1.0f is also treated as missing.
        locationLayer.updateLocation(
                locationState.getLocation(),
                locationState.getPositioningData().getDirection(),
                altitude != -1.0f ? altitude : -2.1474836E09F);
		// The parts' scroll status is refreshed on every position update, after the location layer has moved.
		eventHub.resetMapParts();
	}

	/**
	 * onLocationChanged
	 * 通常時の位置情報を更新時
	 * @param data NTPositioningData
	 * @param useOldData 古い位置情報を更新時もtrue
	 */
	public void onLocationChanged( NTPositioningData data, boolean useOldData ) {
		// Same handling as onNavigationLocationChanged, but the position and direction come
		// straight from the positioning data.
		if ( MarkerFactory.updateGpsStatus( useOldData, true ) == LocationLayer.TrackingMode.GPS_SUCCESS ) {
            locationLayer.updateTracking( true, true );
		} else {
			locationLayer.updateTracking( false, true );
		}
		float altitude = -1.0f;
		try {
			altitude = (float) data.getOrgGpsData().getAltitude();
        } catch ( NullPointerException e ) {
			Logger.logErrorWithThrowable("AbstractBaseMapState", "onLibraLocationChanged", e);
		}
        locationLayer.updateLocation(
                new NTGeoLocation( data.getLatitudePosition(), data.getLongitudePosition() ),
                data.getDirection(),
                altitude != -1.0f ? altitude : -2.1474836E09F);
		eventHub.resetMapParts();
	}

    /**
     * onReset
     * 初期表示時
     */
    public void onReset() {
    }

    /**
     * onHide
     * 隠蔽時
     */
    public void onHide() {
    }

    /**
     * onShow
     * フラグメント表示
     */
    public void onShow() {
    }

    /**
     * onDestroyView
     * view破棄
     */
    public void onDestroyView() {
    }

    /**
     * onMapRequestStart
     * 地図リクエスト開始
     * @param type リクエストタイプ
     */
    public void onMapRequestStart( NTOnAccessRequestListener.NTMapRequestType type ) {
    }

    /**
     * onMapRequestEnd
     * 地図リクエスト終了
     * @param type リクエストタイプ
     */
    public void onMapRequestEnd( NTOnAccessRequestListener.NTMapRequestType type ) {
    }

    /**
     * onMapStateChanged
     * 地図移動状態変更
     * @param state 状態
     */
    public void onMapStateChanged( int state ) {
    }

    /**
     * onMapScrolled
     * 地図スクロール時
     *
     * @param centerX 中心位置
     * @param centerY 中心位置
     */
    public void onMapScrolled( int centerX, int centerY ) {
        // The center is only readjusted while a follow mode is on, and never with clearMode.
        if ( navState.hasFollowMode() ) {
			adjustMapCenter( false );
		}
	}

    /**
     * onMapPinchPaused
     * ピンチ時
     */
    public void onMapPinchPaused() {
    }

    /**
     * onBackPressed
     * @return 処理した場合true
     */
    public boolean onBackPressed() {
        // false means "not handled", so the caller keeps its default behaviour. Subclasses
        // override this to consume the event.
        return false;
    }

    /**
     * onLongPress
     * ロングプレス時
     * @param touchedX X座標
     * @param touchedY Y座標
     * @return 処理した場合true
     */
    public boolean onLongPress( float touchedX, float touchedY ) {
        return false;
    }

    /**
     * onTapAccepted
     * 指を定位置で離したとき
     * @param touchedX X座標
     * @param touchedY Y座標
     * @return 処理した場合true
     */
    public boolean onTapAccepted( float touchedX, float touchedY ) {
        return false;
    }

	/**
	 * updateState
	 * 地図表示を更新時
	 *
	 * @param centered　センタリング時true
	 * @param animated 移動時にアニメーションするときtrue
	 * @param headingUp 道路が直線に表示されるときtrue
	 */
    public void updateState( boolean centered, boolean animated, boolean headingUp ) {
        applyState( centered, animated, headingUp );
	}

	/**
	 * applyState
	 * @param centered センタリング時true
	 * @param animated 移動時にアニメーションするときtrue
	 * @param enabled 道路が直線に表示されるときtrue
	 */
    protected void applyState( boolean centered, boolean animated, boolean enabled ) {
        // The first flag acts as north-up. It goes to setNorthUp and is stored negated as
        // heading-up, so applyDefaults later restores the same orientation through
        // setNorthUp(!isHeadingUp()).
        navState.setNorthUp( centered, animated );
        adjustMapCenter( enabled );
        eventHub.detachMapParts();
        // UIのON/OFFをプリファレンスに保存
        MapPreferences.getInstance( mapController ).setHeadingUp( !centered );
	}

	/**
	 * changeMode
	 * 地図画面のモードを変更
	 * @param followMode 追従モード
	 * @param followCentered 左下へ移動モード true:左下へ移動する
	 */
    public void changeMode( boolean followMode, boolean followCentered ) {
        applyMode( followMode, followCentered );
	}

    /**
     * onDisplayChanged
     * 表示更新時
     * @param active active
     */
    public void onDisplayChanged( boolean active ) {
    }

    /**
     * onLayerChanged
     * @param nextLayer next レイヤー
     */
    public void onLayerChanged( MapFragmentParts.MapPartsType nextLayer ) {
        eventHub.setMapPartsType( nextLayer );
    }

    /**
     * onLayerPairChanged
     * @param current レイヤー
     * @param nextLayer レイヤー
     * @param currentZoom current zoom
     * @param newZoom next zoom
     */
    public void onLayerPairChanged( MapFragmentParts.MapPartsType current, MapFragmentParts.MapPartsType nextLayer, int currentZoom, int newZoom ) {
    }

	/**
	 * applyMode
	 * 追尾モードを反映
	 *
	 * @param followMode 追従モード
	 * @param followCentered 左下へ移動モード true:左下へ移動する
	 */
	protected void applyMode( boolean followMode, boolean followCentered ) {
        // The previous mode must be read before updateFollowState replaces it. If it was NONE, the
        // center is adjusted without clearMode.
        MapTypes.FollowMode prevMode = navState.getFollowMode();
        navState.updateFollowState( followMode, followCentered );
        // Scrolling is enabled only while no follow mode is active.
        eventHub.setScrollStatus2( !navState.hasFollowMode() );
		if ( prevMode == MapTypes.FollowMode.NONE ) {
			adjustMapCenter( false );
		} else {
			adjustMapCenter( true );
		}
	}

	/**
	 * onSaveState
	 * Saves what the state keeps across a restart: the current navigation scale as the zoom.
	 */
	public void onSaveState() {
		applyNaviZoom();
	}

	/**
	 * applyNaviZoom
	 * ズームを引き継ぐ
	 */
	protected void applyNaviZoom() {
		final float zoom = navState.getTilt();
		// A zero or negative scale is not saved, so the stored zoom stays as it was.
		if ( zoom > 0 ) {
			MapPreferences.getInstance( mapController ).setZoomLevel( zoom );
		}
	}

	/**
	 * refreshState
	 * 設定に合わせてマップを表示
	 */
	public void refreshState() {
		applyDefaults();
	}

	/**
	 * applyDefaults
	 * preferenceの状態に合わせてマップを表示
	 */
	protected void applyDefaults() {
		// This reapplies every preference-backed setting and runs from both refreshState and
		// onStartMap. Subclasses may narrow or extend it.
		final MapPreferences preferences = MapPreferences.getInstance( mapController );
		navState.setScale( preferences.getZoomLevel(), false );
		navState.setMapUpdateMode(preferences.getPalletType().getMapStyle() );
		navState.setNorthUp( !preferences.isHeadingUp(), false );
        navState.setTilt( preferences.getTextScale() );
		locationLayer.setHeadingVisible( preferences.isTrackingLogMarkEnabled() );
        setKeepScreenOn( preferences.isBackLightOn() ); // 画面点灯
	}

	/**
	 * setKeepScreenOn
	 * 画面の常時点灯を切り替える
	 * @param keepOn trueで常時点灯
	 */
	protected void setKeepScreenOn( boolean keepOn ) {
		Activity activity = mapController.getMapActivity();
		// This does nothing when there is no activity, when the activity is finishing, or when it
		// has no window.
		if ( activity != null && !activity.isFinishing() ) {
			Window window = activity.getWindow();
			if ( window == null ) {
				return;
			}
			if ( keepOn ) {
				window.addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
			} else {
				window.clearFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
			}
		}
	}

	/**
	 * adjustMapCenter
	 * 中心位置を画面下部へ移動
	 * @param clearMode mode
	 */
	protected void adjustMapCenter( boolean clearMode ) {

	}

	/**
	 * onItemSelected
	 * 位置選択時
	 */
    public void onItemSelected( LocationFix geoFix ) {
        // The parts' compass and zoom controls are refreshed before the map layer receives the position.
        eventHub.detachMapParts();
        mapController.getMapLayer().dispatchEvent(geoFix);
    }

	/**
	 * updateBottomMargin
	 * バージョンアップやインフォメーション、ヘッダー表示などで下方にマージンが必要な場合
	 * @param animated アニメーション移動
	 */
	public void updateBottomMargin( boolean animated ) {
		adjustMapCenter( animated );
	}

	/**
	 * enableLocation
	 * 現在地表示
	 */
	public void enableLocation() {
        locationLayer.updateTracking( false, true );
        // 地図中心を画面下部へ移動
        updateBottomMargin( true );
	}

	public boolean isLocationEnabled() {
		return locationLayer.trackingMode != LocationLayer.TrackingMode.NO_TRACKING;
	}

	/**
	 * resetLocation
	 * 初期位置
	 */
	public void resetLocation() {
        locationLayer.updateTracking( false, false );
        // The heading is reset to 0 and the altitude is marked missing. getLocation() must not be
        // null here.
        locationLayer.updateLocation(locationLayer.getLocation().getGeoLocation(), 0, -2.1474836E09F);

        // 地図中心を画面下部へ移動
        updateBottomMargin( true );
	}

	/**
	 * onConfigChanged
	 * 画面回転
	 * @param newConfig Configuration
	 */
    public void onConfigChanged( Configuration newConfig ) {
        eventHub.onConfigurationChanged(newConfig);
    }

	/**
	 * onStartMap
	 * マップ生成
	 */
	public void onStartMap() {
		applyDefaults();
	}

	/**
	 * onSetChanged
	 * オーバーレイ変更による出典
	 * @param attributes an updated set of attributions for map overlays
	 */
	public void onSetChanged( Set attributes ) {
        eventHub.setCopyright2(attributes);
	}

	/**
	 * onSpotDetailSelected
	 * POIがタップされた
	 * @param detailValue 詳細
	 */
    public void onSpotDetailSelected( AbsSpotDetailValue detailValue ) {
	}

	/**
	 * onSpotSelected
	 * スポット選択時
	 * @param searchValue 検索条件
	 */
	public void onSpotSelected( CarRouteRequestValue searchValue ) {
	}

	/**
	 * onFooterChanged
	 * フッター表示状態変更
	 * @param visible trueで表示
	 */
	public void onFooterChanged( boolean visible ) {
	}

    /**
     * onRouteSectionSelected
     * ルートセクション選択
     * @param section section
     */
    public void onRouteSectionSelected(NTRouteSection section) {
    }

	/**
	 * onSearchResults
	 * ローカル検索実行
	 * @param results 結果
	 * @param type カテゴリー
	 */
	public void onSearchResults( ArrayList results, CategoryValue.CategoryType type ) {
		// A null result list is treated like an empty one and shows the "none found" message.
		final int count = results == null ? 0 : results.size();
		if ( count == 0 ) {
            showNoSearchResult( type );
		} else {
            showSearchHit( type, count );
            mapController.getMapLayer().showCategory(results, type);
		}
	}

	/**
	 * onServerEvent
	 * 検索エラー時
	 * @param serverEvent ServerEvent
	 */
    public void onServerEvent( AppErrorKind serverEvent ) {
        // FORCE_UPDATE and FORCE_LOGOUT return without a toast. Every other kind shows the generic
        // search error. A null serverEvent throws a NullPointerException from the switch.
        switch ( serverEvent ) {
            case FORCE_UPDATE:
                mapController.getMapLayer().refreshOverlays();
        		return;
            case FORCE_LOGOUT:
        		// ログアウトの場合
                mapController.getMapLayer().clearOverlays();
        		return;
            default:
                Toast.makeText(mapController, R.string.around_search_error_text, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * onRouteEnd
     * @param section section
     */
    public void onRouteEnd(NTRouteSection section) {}

    /**
     * onRouteRemoved
     * @param section section
     * @param entry routeResultEntry
     */
    public void onRouteRemoved(NTRouteSection section, RouteGuidance entry) {}

    /**
     * onRouteChangeBegin
     * @param rtype route search type
     * @param section current section
     */
    public void onRouteChangeBegin( RerouteType rtype, NTRouteSection section ) {}

    /**
     * onUpdateRoute
     * @param rerouteType reroute search type
     * @param entry routeResultEntry
     */
    public void onRouteUpdated( RerouteType rerouteType, RouteGuidance entry ) {
    }

    /**
     * onRouteResultReceived
     * @param section section
     * @param entry routeResultEntry
     */
    public void onRouteResultReceived( NTRouteSection section, RouteGuidance entry ) {
    }

	/**
	 * onSearchStart
	 * ローカル検索開始
	 * @param categoryType カテゴリー
	 */
    public void showSearchStart( CategoryValue.CategoryType categoryType ) {
        int resId;
        // Goal-area parking gets its own start message. Every other category shares one message.
        if ( CategoryValue.CategoryType.GOAL_AROUND_PARKING == categoryType ) {
            resId = R.string.goal_around_parking_serach_start_text;
        } else {
            resId = R.string.around_serach_start_text;
        }
		Toast.makeText( mapController, resId, Toast.LENGTH_SHORT ).show();
	}

    /**
     * showNoSearchResult
     * @param categoryType カテゴリー
     */
    private void showNoSearchResult( CategoryValue.CategoryType categoryType ) {
        int resId;
      // There are three "none found" messages: parking, visit, and all other categories.
      if ( CategoryValue.CategoryType.GOAL_AROUND_PARKING == categoryType ) {
        resId = R.string.goal_around_parking_serach_none_text;
      } else if ( CategoryValue.CategoryType.VISIT == categoryType ) {
            resId = R.string.around_visit_search_none_text;
        } else {
            resId = R.string.around_category_search_none_text;
        }
        Toast.makeText( mapController, resId, Toast.LENGTH_SHORT ).show();
    }

    /**
     * showSearchHit
     * @param categoryType カテゴリー
     * @param count ヒット数
     */
    private void showSearchHit( CategoryValue.CategoryType categoryType, int count ) {
        int resId;
        if ( CategoryValue.CategoryType.VISIT == categoryType ) {
            resId = R.string.around_visit_search_hit_text;
        } else {
            resId = R.string.around_category_search_hit_text;
        }
        // The hit count is passed as the format argument of the chosen string.
        Toast.makeText( mapController, mapController.getString( resId, Integer.valueOf( count ) ), Toast.LENGTH_SHORT ).show();
    }

	/**
	 * setCameraFollowing
	 * 追従時にスクロールとコンパス表示を切り替える
     * @param status フラグ
	 */
	public void setCameraFollowing( boolean status ) {
		// While following, scrolling is disabled and the compass is hidden. Both come back when
		// following stops.
		eventHub.setScrollStatus2( !status );
		routeDisplay.setVisible( !status );
	}

    /**
     * onSectionChanged
     * セクション変更
     * @param currentSection セクション
     * @param index 値
     */
    public void onSectionChanged( NTRouteSection currentSection, int index ) {
    }

    /**
     * onRouteSelected
     * ルート選択
     * @param rtype request route type
     * @param section section
     */
    public void onRouteSelected( RerouteType rtype, NTRouteSection section ) {
    }

    /**
     * onRerouteRequired
     * 経路の再検索に失敗した場合に呼ばれる。
     * @param rtype リルート検索のリクエストタイプ
     * @param section 通行中のセクション
     * @param dialog dialog
     */
    public void onRerouteRequired( RerouteType rtype, NTRouteSection section, int dialog ) {
        // The retry dialog appears only when no route is loaded, navigation is inactive, the
        // reroute was requested by the user, and a follow mode is on. Every other case gets the
        // "navigation continues" toast.
        if ( !routeStatus.isRouteLoaded() && !routeStatus.isNavigationActive() ) {
            if ( rtype == RerouteType.USER_REROUTE && navState.hasFollowMode() ) {
                messageDispatcher.showDialog( RouteSearchDialogType.REROUTE_CONFIRM_RETRY_FOR_USER_REROUTE);
            } else {
                Toast.makeText(mapController, R.string.toast_route_search_error_navigation_continue_message, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText( mapController, R.string.toast_route_search_error_navigation_continue_message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * onOffRoute
     * オフルート
     * @param section セクション
     */
    public void onOffRoute( NTRouteSection section ) {
        // With auto-reroute enabled and driving in progress, no off-route dialog is shown.
        if ( app.core.NavigationPrefs.getInstance(mapController).getAutoReroute() && routeStatus.isDriving() ) {
            // リルート確認ダイアログは表示しない
            return;
        }
        messageDispatcher.showDialog( RouteSearchDialogType.REROUTE_CONFIRM_FOR_OFF_ROUTE);

    }
}
