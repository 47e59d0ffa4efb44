/*
 * Hosts a ChildHostFragment inside the map fragment and forwards map-parts requests to the view
 * that fragment exposes. The fragment goes into the R.id.base_parts_layout container under the tag
 * "map_parts" in onCreate, is removed in onStop, and is put back in onStart when the tag lookup
 * finds nothing. Most public methods are one-line delegations to getMapPartsView(), so they rely
 * on that fragment having built its view. MapPartsType ties each display state to the layout
 * resource used for it.
 */
package app.map.layer2;

import android.content.res.Configuration;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.fragments.ChildHostFragment;
import biz.sysazo.fleet.R;
import guidance.RouteGuidanceList;
import app.mapcommon.MapFeatureHost;

import java.util.Set;

public class MapFragmentParts extends BaseMapController {
    /**
     * Created once in the constructor and reused across every attach and remove cycle, so one
     * fragment instance serves the whole lifetime of this controller.
     */
    private ChildHostFragment mapPartsView;
    private boolean autoTurnMode;

    public MapFragmentParts(MapFeatureHost mapController) {
        super(mapController);
        mapPartsView = null;
        mapPartsView = ChildHostFragment.newInstance();
    }

    @Override
    public void onCreate() {
        FragmentManager manager = host.getMapFragment().getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.base_parts_layout, mapPartsView, "map_parts");
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state, where a plain commit would throw.
        transaction.commitAllowingStateLoss();
        // Runs the transaction at once so the fragment is attached before ensureView is called on
        // it just below.
        manager.executePendingTransactions();
        mapPartsView.ensureView();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        mapPartsView.getMapPartsView().refreshMapPartsType();
    }

    @Override
    public void onStop() {
        // The base class's onStop runs before the fragment is removed.
        super.onStop();
        FragmentManager manager = host.getMapFragment().getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove(mapPartsView);
        transaction.commitAllowingStateLoss();
        // Runs the removal at once, so a following onStart's findFragmentByTag no longer sees the
        // fragment and adds it again.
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
            transaction.commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
    }

    @Override
    public void onResume() {
        mapPartsView.getMapPartsView().onResumed();
    }

    public void setMapPartsType(MapPartsType mapPartsType) {
        mapPartsView.getMapPartsView().setMapPartsType2(mapPartsType);
    }

    /**
     * Passes the flag through to applyMapPartsType, while setMapPartsType calls setMapPartsType2
     * without one.
     */
    public void setMapPartsTypeWithFlag(MapPartsType mapPartsType, boolean hasFlag) {
        mapPartsView.getMapPartsView().applyMapPartsType(mapPartsType, hasFlag);
    }

    public MapPartsType getMapPartsType2() {
        return mapPartsView.getMapPartsView().getMapPartsType();
    }

    public boolean isScrollStatusOn() {
        return mapPartsView.getMapPartsView().isScrollStatusOn();
    }

    public boolean isOutOfArea() {
        return mapPartsView.getMapPartsView().isOutOfAreaParts();
    }

    public void setCopyright2(Set copyright) {
        mapPartsView.getMapPartsView().setCopyright(copyright);
    }

    public void setTopPadding(int padding) {
        mapPartsView.getMapPartsView().setMapPartsControllerTopPadding(padding);
    }

    public void setOutOfAreaParts2(boolean value) {
        mapPartsView.getMapPartsView().setOutOfAreaParts(value);
    }

    public void setScrollStatus2(boolean scrollable) {
        mapPartsView.getMapPartsView().setScrollStatus(scrollable);
    }

    /**
     * Only forwards to setMapPartsListener, which hands the guidance list to the view's
     * applyUpdate.
     */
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
        mapPartsView.getMapPartsView().applyUpdate(mapPartsListener);
    }

    /**
     * Unlike the other delegating methods, this one checks the fragment and its view for null
     * first and does nothing when either is missing.
     */
    public void detachMapParts() {
        // The local copy shadows the field, so the null checks read one snapshot of the reference.
        ChildHostFragment mapPartsView = this.mapPartsView;
        if (mapPartsView != null && mapPartsView.getMapPartsView() != null) {
            this.mapPartsView.getMapPartsView().refreshMapControls();
        }
    }

    public void resetMapParts() {
        mapPartsView.getMapPartsView().refreshScrollStatus();
    }

    /**
     * Each constant carries the layout resource the parts view uses for that state; HIGHWAY_MODE
     * and LIST_MODE point at the same layout.
     */
    public enum MapPartsType {
        NONE(R.layout.layout_map_none),
        ROUTE_RESULT(R.layout.layout_map_route_result),
        MATTER_SORT(R.layout.layout_map_matter_sort),
        MODIFY(R.layout.layout_map_modify),
        NAVIGATION_DEFAULT(R.layout.layout_navigation_map_default),
        MAP_MODE(R.layout.layout_navigation_map_mode),
        HIGHWAY_MODE(R.layout.layout_navigation_highway_mode),
        LIST_MODE(R.layout.layout_navigation_highway_mode),
        TBT_MODE(R.layout.layout_navigation_turn_mode);

        public final int layoutRes;

        MapPartsType(int layoutRes) {
            this.layoutRes = layoutRes;
        }
    }
}
