package app.map.layer2;

import android.content.res.Configuration;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.fragments.ChildHostFragment;
import biz.sysazo.fleet.R;
import guidance.RouteGuidanceList;
import app.mapcommon.MapFeatureHost;

import java.util.Set;

/**
 * Hosts the map parts UI as a child fragment of the host's map fragment, placed in the
 * base_parts_layout container that NavMapParts.initMap creates.
 */
public class MapFragmentParts extends BaseMapController {
    private ChildHostFragment mapPartsView;
    private boolean autoTurnMode;

    public MapFragmentParts(MapFeatureHost mapController) {
        super(mapController);
        mapPartsView = null;
        // One ChildHostFragment per instance. onStart re-adds this same instance rather than
        // creating a new one.
        mapPartsView = ChildHostFragment.newInstance();
    }

    @Override
    public void onCreate() {
        FragmentManager manager = host.getMapFragment().getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Targets base_parts_layout, so that view must already be attached to the map fragment.
        transaction.replace(R.id.base_parts_layout, mapPartsView, "map_parts");
        transaction.commit();
        manager.executePendingTransactions();
        // Most methods below call getPartsView() without a null check.
        mapPartsView.ensureView();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        mapPartsView.getPartsView().onConfigurationChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
        FragmentManager manager = host.getMapFragment().getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove(mapPartsView);
        transaction.commit();
        manager.executePendingTransactions();
    }

    @Override
    public void onStart() {
        super.onStart();
        FragmentManager manager = host.getMapFragment().getChildFragmentManager();
        // Repeats the onCreate steps, skipped when findFragmentByTag returns a fragment for the "map_parts" tag
        // used there.
        if (manager.findFragmentByTag("map_parts") == null) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.base_parts_layout, mapPartsView, "map_parts");
            transaction.commit();
            manager.executePendingTransactions();
        }
    }

    @Override
    public void onResume() {
        mapPartsView.getPartsView().onDestroy();
    }

    public void setMapPartsType(MapPartsType mapPartsType) {
        mapPartsView.getPartsView().setMapPartsType(mapPartsType);
    }

    public void setMapPartsTypeWithFlag(MapPartsType mapPartsType, boolean hasFlag) {
        mapPartsView.getPartsView().setMapPartsTypeWithFlag(mapPartsType, hasFlag);
    }

    public MapPartsType getMapPartsType2() {
        return mapPartsView.getPartsView().getMapPartsType();
    }

    public boolean isScrollStatusOn() {
        return mapPartsView.getPartsView().isScrollStatusOn();
    }

    public boolean isOutOfArea() {
        return mapPartsView.getPartsView().isOutOfArea();
    }

    public void setCopyright2(Set copyright) {
        mapPartsView.getPartsView().setCopyright(copyright);
    }

    public void setTopPadding(int padding) {
        mapPartsView.getPartsView().setMapPartsControllerTopPadding(padding);
    }

    public void setOutOfAreaParts2(boolean value) {
        mapPartsView.getPartsView().setOutOfAreaParts(value);
    }

    public void setScrollStatus2(boolean scrollable) {
        mapPartsView.getPartsView().setScrollStatus(scrollable);
    }

    public void updateGuidance(RouteGuidanceList guidanceList) {
        setMapPartsListener(guidanceList);
    }

    public void setAutoTurnMode(boolean autoTurnMode) {
        this.autoTurnMode = autoTurnMode;
    }

    public boolean hasAccessTarget() {
        return false;
    }

    public void setMapPartsListener(RouteGuidanceList mapPartsListener) {
        mapPartsView.getPartsView().setMapPartsListener(mapPartsListener);
    }

    /**
     * Tolerates a null fragment or a null parts view; the other delegates do not.
     */
    public void detachMapParts() {
        ChildHostFragment mapPartsView = this.mapPartsView;
        if (mapPartsView != null && mapPartsView.getPartsView() != null) {
            this.mapPartsView.getPartsView().detachMapParts();
        }
    }

    public void resetMapParts() {
        mapPartsView.getPartsView().resetMapParts();
    }

    public enum MapPartsType {
        NONE(R.layout.layout_map_none),
        ROUTE_RESULT(R.layout.layout_map_route_result),
        MATTER_SORT(R.layout.layout_map_matter_sort),
        MODIFY(R.layout.layout_map_modify),
        NAVIGATION_DEFAULT(R.layout.layout_navigation_map_default),
        MAP_MODE(R.layout.layout_navigation_map_mode),
        HIGHWAY_MODE(R.layout.layout_navigation_highway_mode),
        /**
         * LIST_MODE shares the highway layout with HIGHWAY_MODE, so layoutRes alone cannot tell
         * them apart.
         */
        LIST_MODE(R.layout.layout_navigation_highway_mode),
        TBT_MODE(R.layout.layout_navigation_turn_mode);

        public final int layoutRes;

        MapPartsType(int layoutRes) {
            this.layoutRes = layoutRes;
        }
    }
}
