/*
 * Switches guidance from the current route to a new ready, non-simulated route and notifies the
 * driver. The static helpers are shared with ReplaceRouteCommand: canStartRoute gates the switch,
 * getRouteForGuidance fetches the current route and checks it, and startRoute installs the new
 * route, starts the simulation when offline and not paused, and posts onLinkChanged.
 * notifyListener reports onNodeChanged and destroys the route if it is active. The command applies
 * in GuideRoad and GuidePause.
 */
package guidance.command;

import com.sysazo.components.routesearch.route.NTNvRouteResult;
import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.components.routesearch.route.RouteResultHolder;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.libra.core.LibraContext;

import app.guidance.GuidanceStateType;
import app.navigation.NavigationNotifier;
import app.route.RouteGuidance;

public class SwitchRouteCommand implements GuidanceCommand {

    /**
     * Protected so ReplaceRouteCommand can observe and destroy the same route.
     */
    protected final RouteGuidance route;

    /**
     * Starts at 1003 and is set to 1001 only when the route cannot start. A successful execute
     * leaves it unchanged.
     */
    private int resultCode = 1003;

    public SwitchRouteCommand(RouteGuidance route) {
        this.route = route;
    }

    /**
     * Returns the context's current condition route after checking that it is present, not
     * simulated, and has a result holder for the current search identifier. Each failed check
     * throws IllegalStateException instead of returning null.
     */
    static RouteGuidance getRouteForGuidance(LibraContext context) {
        RouteGuidance guidanceRoute = context.getRouteSearchCondition();
        NTRouteSummary.RouteSearchIdentifier id = context.getRouteSearchIdentifier();

        if (guidanceRoute == null) {
            throw new IllegalStateException("unexpected sequence! guidance route object is null.");
        }
        if (guidanceRoute.isSimulated()) {
            throw new IllegalStateException("unexpected sequence! it's follow road route result.");
        }

        RouteResultHolder resultHolder = guidanceRoute.getRouteGuidance(id);
        if (resultHolder == null) {
            throw new IllegalStateException("unexpected sequence! navigation identifier search result is null.");
        }

        return guidanceRoute;
    }

    /**
     * Returns null when the selected holder or its route result is missing, so addRouteSection may
     * receive null.
     */
    private static NTRouteSection getRouteSection(RouteGuidance route) {
        RouteResultHolder holder = route.getSelectedRouteGuidance();
        if (holder == null) {
            return null;
        }

        NTNvRouteResult routeResult = holder.getRouteResult();
        if (routeResult == null) {
            return null;
        }

        return routeResult.getRouteSection();
    }

    static boolean canStartRoute(RouteGuidance route) {
        if (route.isSimulated()) {
            return false;
        }
        return route.isGuidanceReady();
    }

    static void startRoute(final LibraContext context, final RouteGuidance route) {
        // 旧経路を退避
        final RouteGuidance prev = getRouteForGuidance(context);

        // getRouteForGuidance runs before this call, so an invalid current route throws before the
        // context is changed.
        context.startRouteGuidance(route, route.getSelectedIdentifier());

        context.getNavigationHandler().setGuidanceRoute(route.getSelectedRouteGuidance());
        // A paused navigation gets the new route but no simulation start.
        if (!context.getNavigationHandler().isPaused()) {
            startSimulation(context, route);
        }
        context.getNavigationHandler().addRouteSection(getRouteSection(route));

        context.postNotificationCallback(new LibraContext.NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                driver.onLinkChanged(route, prev);
                // The previous route is destroyed only if it is still active, and only after the
                // driver has been told of the change.
                if (prev.isActive()) {
                    prev.destroy();
                }
            }
        });
    }

    private static void startSimulation(LibraContext context, RouteGuidance route) {
        // When online the simulation is left alone. When offline, a failed start stops the whole
        // context.
        if (!context.isOffline()) {
            return;
        }

        if (context.getRouteSimulationHandler().startSimulation(route.getSelectedRouteGuidance(), null)) {
            context.setSearchOption(route, true);
        } else {
            context.stop();
        }
    }

    @Override
    public void notifyListener(final LibraContext context) {
        context.postNotificationCallback(new LibraContext.NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                driver.onNodeChanged(route, resultCode);
                if (route.isActive()) {
                    route.destroy();
                }
            }
        });
    }

    @Override
    public boolean execute(LibraContext context) {
        route.addObserver(this);
        try {
            if (!canStartRoute(route)) {
                resultCode = 1001;
                return false;
            }

            startRoute(context, route);
        } finally {
            route.removeObserver(this);
        }

        return true;
    }

    @Override
    public boolean isApplicableTo(GuidanceStateType stateType) {
        return stateType == GuidanceStateType.GuideRoad ||
                stateType == GuidanceStateType.GuidePause;
    }
}
