/*
 * Map fragment that creates a navigation presenter and forwards requests to its map controller or
 * navigation module. The display methods return without effect when their argument, the presenter
 * or the controller is null. The hosting activity must implement NavigationMapFragmentListener:
 * onAttach stores it as the listener and throws otherwise, and getListener hands it out.
 * getCurrentLocation reads the guidance module's camera location, which applyCategory uses as the
 * search origin.
 */
package app.navigation.map;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import biz.sysazo.fleet.value.AbsSpotDetailValue;
import biz.sysazo.fleet.value.CarRouteRequestValue;
import biz.sysazo.fleet.value.CategoryValue;

import com.sysazo.components.common.location.NTGeoLocation;

import app.map.layer2.NavMapParts;

import map.MapController;

import map2.LifecycleMapFragment;

import app.mapcommon.MapFeatureHost;


public class NavigationMapFragment extends LifecycleMapFragment {

    @Nullable
    private NavigationMapFragmentListener listener;

    /**
     * Returns null when either the presenter or its guidance module is not yet available, so
     * callers must accept a missing location.
     */
    @Nullable
    private NTGeoLocation getCurrentLocation() {
        final MapFeatureHost presenter = getPresenter();
        if (presenter == null) {
            return null;
        }
        final NavMapParts guidanceModule = presenter.getGuidanceModule();
        if (guidanceModule == null) {
            return null;
        }
        return guidanceModule.getCameraLocation();
    }

    public static NavigationMapFragment newInstance() {
        return new NavigationMapFragment();
    }

    @NonNull
    @Override
    public MapFeatureHost createPresenter() {
        // Fully qualified because that presenter class shares this class's simple name; it is
        // built from the current activity.
        return new navigation.NavigationMapFragment(getActivity());
    }

    public void refreshMap() {
        final MapController controller = getPresenter() == null ? null : getPresenter().getMapController();
        if (controller == null) {
            return;
        }

        // The two flags are fixed, and nothing else is refreshed here.
        controller.setMapGestures(true, false);
    }

    public void applyCategory(CategoryValue.CategoryType category) {
        // Needs a presenter and a navigation module to exist; the location may be null and is
        // passed on as is.
        getPresenter().getNavigationModule().search(category, getCurrentLocation());
    }

    public NavigationMapFragmentListener getListener() {
        return listener;
    }

    public void showSpotDetail(final AbsSpotDetailValue value) {
        if (value == null) {
            return;
        }

        final MapController controller = getPresenter() == null ? null : getPresenter().getMapController();
        if (controller == null) {
            return;
        }

        controller.showSpotDetail(value);
    }

    public void showItemDetail(final CarRouteRequestValue routeRequest) {
        if (routeRequest == null) {
            return;
        }

        final MapController controller = getPresenter() == null ? null : getPresenter().getMapController();
        if (controller == null) {
            return;
        }

        controller.showSpotSummary(routeRequest);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Any other activity type fails here, so attaching makes the listener contract
            // mandatory.
            listener = (NavigationMapFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnNavigationMapFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


}
