/*
 * Map fragment that supplies a CyvaRexScreen, built on the host activity, as its presenter. When
 * attached, it keeps the host activity as a RouteMapFragmentListener.
 */
package app.routemap;

import android.app.Activity;

import app.mapcommon.MapFeatureHost;

import app.route.designated.CyvaRexScreen;

import map2.LifecycleMapFragment;

public class RouteMapFragment extends LifecycleMapFragment {
    private RouteMapFragmentListener listener;

    public static RouteMapFragment newInstance() {
        return new RouteMapFragment();
    }

    @Override
    public MapFeatureHost createPresenter() {
        return new CyvaRexScreen(getActivity());
    }

    public RouteMapFragmentListener getListener() {
        return this.listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.listener = (RouteMapFragmentListener) activity;
        } catch (ClassCastException e) {
            // Rethrown with the host's description, so a host lacking the listener interface fails
            // at attach time instead of on its first callback.
            throw new ClassCastException(activity.toString() + " must implement OnRouteMapFragmentInteractionListener");
        }
    }
}
