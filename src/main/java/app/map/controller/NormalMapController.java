/*
 * Map controller that forwards map requests to the navigation map fragment. Each call fetches the
 * host's current map fragment, casts it to NavigationMapFragment and invokes one method on its
 * listener, so the fragment must be of that type when called. Only reloadMap tolerates a missing
 * fragment. startMapActivity instead relaunches a map screen from the host's activity and closes
 * that activity.
 */
package app.map.controller;

import android.content.Intent;

import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.solsania.SolsaniaActivity;
import biz.sysazo.fleet.app.normalmap.ui.activity.NormalMapActivity;
import biz.sysazo.fleet.value.CategoryValue;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.ArrayList;

import app.geo.LocationFix;
import app.mapcontainer.MapContainerActivity;
import app.mapcommon.MapFeatureHost;
import app.navigation3.NavigationGoalSpot;
import app.navigation.map.NavigationMapFragment;

/**
 * ノーマル地図フラグメント制御.
 */
public class NormalMapController extends MapController {

    // Constructor
    public NormalMapController(final MapFeatureHost host) {
        super(host);
    }

    // Method
    @Override
    public void showCategory(final ArrayList spotList, final CategoryValue.CategoryType categoryType) {
        // GOAL_AROUND_PARKING results go to showSpotList without the type; every other category,
        // including null, goes to showCategoryItems along with its type.
        final NavigationMapFragment fragment = (NavigationMapFragment) host.getMapFragment();
        // 駐車場のみ
        if (CategoryValue.CategoryType.GOAL_AROUND_PARKING == categoryType) {
            fragment.getListener().showSpotList(spotList);
        } else {
            fragment.getListener().showCategoryItems(spotList, categoryType);
        }
    }

    @Override
    public void updateLocation(final NTGeoLocation location) {
        final NavigationMapFragment fragment = (NavigationMapFragment) host.getMapFragment();
        fragment.getListener().onLocationChanged(location);
    }

    @Override
    public void clearOverlays() {
        final NavigationMapFragment fragment = (NavigationMapFragment) host.getMapFragment();
        fragment.getListener().clearMap();
    }

    @Override
    public void refreshOverlays() {
        final NavigationMapFragment fragment = (NavigationMapFragment) host.getMapFragment();
        fragment.getListener().onRefresh();
    }

    @Override
    public void dispatchEvent(final LocationFix useCase) {
        final NavigationMapFragment fragment = (NavigationMapFragment) host.getMapFragment();
        fragment.getListener().showSpotInfo(useCase);
    }

    /**
     * 地図画面を起動し直し、現在の画面を終了する.
     * @param goalSpot 目的地
     */
    public void startMapActivity(final NavigationGoalSpot goalSpot) {
        // A null goal spot does nothing, even on the solsania path where the spot is not used.
        if (goalSpot == null) {
            return;
        }
        final MapContainerActivity activity = host.getMapActivity();
        // Nothing is launched when there is no activity or it is already finishing, so a second
        // call after finish() starts no second screen.
        if ((activity != null) && !activity.isFinishing()) {
            final Intent intent;
            // Both conditions must hold for the solsania screen. In that branch goalSpot is not
            // passed on.
            final boolean isSolsania = (AppDataStore.getInstance().isMarketTypeOne() && host.getLocationProvider().isSolsaniaAvailable());
            if (isSolsania) {
                intent = SolsaniaActivity.newIntent(activity.getApplicationContext(), host.getLocationProvider());
            } else {
                intent = NormalMapActivity.createNavigationIntent(activity, goalSpot);
            }
            // The new screen is started while this activity is still running, and only then is
            // this screen closed.
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * 地図フラグメントがあれば再読み込み.
     */
    public void reloadMap() {
        final NavigationMapFragment fragment = (NavigationMapFragment) host.getMapFragment();
        // Unlike the other methods, a missing map fragment is skipped here instead of failing.
        if (fragment == null) {
            return;
        }
        fragment.getListener().onRefresh();
    }

    /**
     * フラグが立っているときだけ再読み込み.
     * @param isGuidance 再読み込みするかどうか
     */
    public void reloadMapIfGuidance(final boolean isGuidance) {
        // With false nothing happens; with true the fragment must exist, as no null check is made
        // here.
        if (!isGuidance) {
            return;
        }
        final NavigationMapFragment fragment = (NavigationMapFragment) host.getMapFragment();
        fragment.getListener().onRefresh();
    }

    /**
     * 地図フラグメントへ値を渡す.
     * @param delta 渡す値
     */
    public void moveMap(final int delta) {
        final NavigationMapFragment fragment = (NavigationMapFragment) host.getMapFragment();
        // delta is passed unchanged as the map mode value.
        fragment.getListener().setMapMode(delta);
    }
}
