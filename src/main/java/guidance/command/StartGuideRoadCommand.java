/*
 * Starts guidance on a ready, non-simulated route, either outdoors through startGuidance or
 * indoors on a floor, and can then start a route simulation. The setters configure the command
 * builder-style before execute, and a floorIndex of -1 selects the outdoor path. The command
 * observes the route only while execute runs. notifyListener reports the route and a result code
 * through onPointChanged. The command applies in the Normal and FollowRoad states.
 */
package guidance.command;

import com.sysazo.components.routesearch.guidance.NTNavigationExtensionGuidance;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.RouteResultHolder;
import com.sysazo.libra.core.LibraContext;

import app.guidance.GuidanceStateType;
import app.navigation.NavigationNotifier;
import app.route.RouteGuidance;
import logging.Logger;

public class StartGuideRoadCommand implements GuidanceCommand {

    private final RouteGuidance route;
    /**
     * Used only on the indoor path, and stays null if setExtensionGuidance is never called.
     */
    private NTNavigationExtensionGuidance extensionGuidance;
    private NTRoutePosition routePosition;
    private int floorIndex = -1;
    private boolean simulationEnabled;

    /**
     * Starts at 1004 and is only overwritten on failure. A successful execute leaves it at 1004
     * unless an earlier run failed.
     */
    private int resultCode = 1004;

    public StartGuideRoadCommand(RouteGuidance route) {
        this.route = route;
    }

    private static boolean isStartable(RouteGuidance route) {
        return route.isGuidanceReady() && !route.isSimulated();
    }

    @Override
    public void notifyListener(final LibraContext context) {
        context.postNotificationCallback(new LibraContext.NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                driver.onPointChanged(route, resultCode);
            }
        });
    }

    @Override
    public boolean execute(LibraContext context) {
        route.addObserver(this);
        try {
            if (!isStartable(route)) {
                resultCode = 1001;
                return false;
            }

            if (floorIndex == -1) {
                Logger.debug("StartGuideRoadCommand", "startNavigation with routePosition: " + routePosition);
                if (!context.getNavigationHandler().startGuidance(route, routePosition)) {
                    resultCode = 1002;
                    return false;
                }
            } else { // for indoor
                Logger.debug("StartGuideRoadCommand", "startNavigation with floorIndex: " + floorIndex);
                if (!context.getNavigationHandler().startIndoorGuidance(route, extensionGuidance, floorIndex)) {
                    resultCode = 1002;
                    return false;
                }
            }

            if (simulationEnabled) {
                // Indoors the simulation starts on the chosen floor, so floorIndex 2 gives 2.
                // Outdoors it starts at 0.
                int index = (floorIndex != -1) ? floorIndex : 0;
                RouteResultHolder resultHolder = route.getSelectedRouteGuidance();
                if (!context.getRouteSimulationHandler().startSimulationOnFloor(resultHolder, index, routePosition)) {
                    // Unlike the guidance failures, a failed simulation start throws. Guidance has
                    // already started by this point, and the finally block still removes the
                    // observer.
                    throw new IllegalStateException("Route simulation failed to start.");
                }
                context.setSearchOption(route, true);
            }
        } finally {
            route.removeObserver(this);
        }

        return true;
    }

    @Override
    public boolean isApplicableTo(GuidanceStateType stateType) {
        return stateType == GuidanceStateType.Normal ||
                stateType == GuidanceStateType.FollowRoad;
    }

    public StartGuideRoadCommand setExtensionGuidance(NTNavigationExtensionGuidance guidance) {
        extensionGuidance = guidance;
        return this;
    }

    public StartGuideRoadCommand setFloorIndex(int floor) {
        floorIndex = floor;
        return this;
    }

    public StartGuideRoadCommand setSimulationEnabled(boolean enabled) {
        simulationEnabled = enabled;
        return this;
    }
}
