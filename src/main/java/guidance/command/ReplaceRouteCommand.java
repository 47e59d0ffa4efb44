/*
 * Replaces the current guidance route with a new one and reports a road type to the notification
 * driver, reusing SwitchRouteCommand's checks and startRoute. Both a successful execute and
 * notifyListener clear the option flag and post onRoadType. notifyListener also destroys the new
 * route without checking whether it is active. isApplicableTo is inherited, so it applies in
 * GuideRoad and GuidePause.
 */
package guidance.command;

import com.sysazo.libra.core.LibraContext;

import app.navigation.NavigationNotifier;
import app.navigation.RoadType;
import app.route.RouteGuidance;

public class ReplaceRouteCommand extends SwitchRouteCommand {

    private final RoadType routeHolder;

    public ReplaceRouteCommand(RoadType routeHolder, RouteGuidance route) {
        super(route);
        this.routeHolder = routeHolder;
    }

    @Override
    public void notifyListener(final LibraContext context) {

        route.destroy();

        context.setOptionFlag(false);
        context.postNotificationCallback(new LibraContext.NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                driver.onRoadType(routeHolder);
            }
        });
    }

    @Override
    public boolean execute(LibraContext context) {
        route.addObserver(this);
        try {
            if (!canStartRoute(route)) {
                return false;
            }

            context.setOptionFlag(false);
            context.postNotificationCallback(new LibraContext.NotificationDriverListener() {
                @Override
                public void onNotificationDriverReady(NavigationNotifier driver) {
                    driver.onRoadType(routeHolder);
                }
            });

            // Copies the active flag from the current guidance route before starting.
            // getRouteForGuidance throws IllegalStateException when no usable guidance route
            // exists, and the finally block still removes the observer.
            route.setActive(getRouteForGuidance(context).isActive());
            startRoute(context, route);
        } finally {
            route.removeObserver(this);
        }

        return true;
    }
}
