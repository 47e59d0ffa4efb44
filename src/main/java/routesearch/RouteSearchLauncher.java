package routesearch;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.dialog5.ConnectErrorDialog;
import app.route.RouteGuidance;
import app.route.RouteRequest;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.cyvarex.ui.fragment.RalsaVanResultFragment;
import biz.sysazo.fleet.value.RouteSearchValue;

import com.sysazo.components.routesearch.search.IntPair;
import com.sysazo.components.routesearch.search.NTCarSection;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.libra.core.RouteSimulationManager;

/**
 * Runs the route search of one section of a designated route that has no result yet: the search
 * traces the section's route line (as a navigation's search traces its route line), and the route
 * goes to the designated-route result in the container at that section's index.
 */
public final class RouteSearchLauncher {

    private RouteSearchLauncher() {
    }

    public static boolean launchRouteSearch(final FragmentManager fm, RouteSearchValue routeSearchValue, final int sectionIndex, final boolean addToBackStack) {
        NTCarSection section = routeSearchValue.buildCarSection();
        if (fm == null || section == null) {
            return false;
        }
        section.addRouteTraceLink(new IntPair(0, Integer.parseInt(routeSearchValue.getRouteIdList().get(sectionIndex))));
        RouteSimulationManager.getInstance().getRouteManager().startSearch(new RouteRequest(section) {
            @Override
            public void onRouteReady(RouteGuidance route) {
                Fragment fragment = fm.findFragmentById(R.id.twende_fragment_container);
                if (fragment instanceof RalsaVanResultFragment) {
                    ((RalsaVanResultFragment) fragment).updateRoute(route, sectionIndex);
                }
            }

            @Override
            public void onRouteFailed(NTRouteSection failed, int errorCode) {
                ConnectErrorDialog.show(fm, addToBackStack);
            }

            @Override
            public void onRequestStarted(NTRouteSection started) {
            }
        });
        return true;
    }
}
