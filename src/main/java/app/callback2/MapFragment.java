/*
 * The map for the matter-sort screen: a LifecycleMapFragment whose presenter is a
 * MatterSortMapContext.
 */
package app.callback2;

import app.map.control.MapController;
import app.mapcommon.MapFeatureHost;

import map2.LifecycleMapFragment;
import matter.map.MatterSortMapContext;

/**
 * 案件並び替え画面の地図
 */
public class MapFragment extends LifecycleMapFragment {

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    @Override
    public MapFeatureHost createPresenter() {
        // getActivity is passed as it is, so the presenter must be created while the fragment is
        // attached.
        return new MatterSortMapContext(getActivity());
    }

    public MapController getMapController() {
        return getMap();
    }

    public MapFeatureHost getMapContext() {
        return getPresenter();
    }
}
