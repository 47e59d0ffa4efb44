package routesearch;

import androidx.fragment.app.FragmentManager;

import app.routesearch.dialog.RouteSearchNavigationDialog;
import biz.sysazo.fleet.value.RouteSearchValue;

/**
 * Starts guidance on a searched route while a guidance already runs: asks first, with the
 * route-guidance confirmation dialog. The dialog takes no goal index, so the route starts from its
 * first goal.
 */
public final class RouteSearchStarter {

    private RouteSearchStarter() {
    }

    public static boolean start(FragmentManager fm, RouteSearchValue routeSearchValue, int arrivalIndex, boolean addToBackStack) {
        return RouteSearchNavigationDialog.show(fm, routeSearchValue, addToBackStack);
    }
}
