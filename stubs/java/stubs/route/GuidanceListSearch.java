/*
 * Stand-in for the guidance engine's own route search (part of the native guidance engine, not
 * rebuilt): for the route alert the guidance stand-in is handed, it searches the route on the route
 * server as the engine does (the alert's section, as a navigation's search builds it), and lists
 * its guide points as the engine's navigation lists them (guidance.GuidanceLoader, on a navigation
 * with no media or weather loader, matched at the start of the route), the service and parking
 * areas along it among them. The list is there once the search has answered; a new route alert
 * searches again. As guidance passes guide points, the navigation's match moves on past them and
 * the list reads it again.
 */
package stubs.route;

import java.lang.reflect.Field;
import java.util.function.Consumer;

import com.sysazo.components.navi.navigation.NavigationGuidance;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.libra.core.RouteSimulationManager;

import app.route.RouteGuidance;
import app.route.RouteRequest;
import app.setting.CarSectionConverters;
import guidance.GuidanceLoader;
import guidance.RouteGuidanceList;
import navigation.route.NavigationRoute;

public final class GuidanceListSearch {
    private NavigationRoute route;
    private RouteGuidanceList list;
    private NavigationGuidance navigation;
    private RouteGuidance found;

    /** The guide points of the route the alert asks for; null until its search answers (a new alert starts one). */
    public RouteGuidanceList of(NavigationRoute alert) {
        return of(alert, null);
    }

    /** The same, telling answered the route found when a search this call starts answers. */
    public RouteGuidanceList of(NavigationRoute alert, Consumer<RouteGuidance> answered) {
        if (!java.util.Objects.equals(alert, route)) {
            route = alert;
            list = null;
            if (alert != null) {
                search(alert, answered);
            }
        }
        return list;
    }

    /** The navigation's match moved on to the guide point at gpIndex (the next and target one); the list reads it again. */
    public void matchAt(int gpIndex) {
        if (list != null) {
            setMatch(gpIndex);
            list.updateGuideInfo(found);
        }
    }

    /** The distance along the route from guide point from to guide point to, as the route's guide gives it. */
    public int distance(int from, int to) {
        return found.getRouteGuidance(found.getSelectedIdentifier()).getGuidanceResult().getGpDistance(from, to);
    }

    /** Sets the navigation's match: the next and target guide point are the one at gpIndex. */
    private void setMatch(int gpIndex) {
        try {
            Field field = NavigationGuidance.class.getDeclaredField("guidanceMatchResult");
            field.setAccessible(true);
            Object match = field.get(navigation);
            for (String index : new String[] {"mNextGpIndex", "mTargetGpIndex"}) {
                Field gp = match.getClass().getDeclaredField(index);
                gp.setAccessible(true);
                gp.setInt(match, gpIndex);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void search(final NavigationRoute alert, final Consumer<RouteGuidance> answered) {
        RouteSimulationManager.getInstance().getRouteManager().startSearch(new RouteRequest(CarSectionConverters.toNTCarSection(alert)) {
            @Override
            public void onRouteReady(RouteGuidance found) {
                if (alert == route) {
                    if (navigation == null) {
                        navigation = new NavigationGuidance(null, null, null);
                    }
                    // the navigation's match at the start of the route: the first guide point after the start
                    setMatch(found.getRouteGuidance(found.getSelectedIdentifier()).getGuidanceResult().getFirstTargetGpIndex());
                    GuidanceListSearch.this.found = found;
                    list = GuidanceLoader.create(navigation, found, found.getSelectedIdentifier());
                    if (answered != null) {
                        answered.accept(found);
                    }
                }
            }

            @Override
            public void onRouteFailed(NTRouteSection section, int errorCode) {
            }

            @Override
            public void onRequestStarted(NTRouteSection section) {
            }
        });
    }
}
