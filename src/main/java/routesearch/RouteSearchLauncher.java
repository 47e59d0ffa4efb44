package routesearch;

import androidx.fragment.app.FragmentManager;

import app.routesearch.dialog.RouteSearchProgressDialog;
import biz.sysazo.fleet.value.RouteSearchValue;

/**
 * Runs a route search for a section that has no result yet, behind the search progress dialog.
 */
public final class RouteSearchLauncher {

    private RouteSearchLauncher() {
    }

    public static boolean launchRouteSearch(FragmentManager fm, RouteSearchValue routeSearchValue, int sectionIndex, boolean addToBackStack) {
        return RouteSearchProgressDialog.show(fm, routeSearchValue, addToBackStack);
    }
}
