/*
 * Fragment that shows a route map on top of LifecycleMapFragment. It creates a RouteMapController
 * for the host activity as its presenter. On attach, it requires that activity to implement
 * RouteMapInteractionListener and keeps it for getListener.
 */
package app.routemap3;

import android.app.Activity;

import app.routemap2.RouteMapController;
import map2.LifecycleMapFragment;
import app.mapcommon.MapFeatureHost;

/**
 * ルート地図表示用フラグメント
 */
public class RouteMapFragment extends LifecycleMapFragment {

    public static RouteMapFragment newInstance() {
        return new RouteMapFragment();
    }

    @Override
    public MapFeatureHost createPresenter() {
        // getActivity() is read at call time, so the controller gets whatever activity the
        // fragment is attached to then.
        return new RouteMapController(getActivity());
    }

    private RouteMapInteractionListener listener;

    public RouteMapInteractionListener getListener() {
        // Null until onAttach(Activity) has run.
        return listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (RouteMapInteractionListener) activity;
        } catch (ClassCastException e) {
            // Rethrown with the activity's toString, so the failing host is identifiable in the
            // message.
            throw new ClassCastException(activity.toString()
                    + " must implement OnRouteMapFragmentInteractionListener");
        }
    }
}
