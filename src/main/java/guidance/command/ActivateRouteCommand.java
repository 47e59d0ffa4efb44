/*
 * Starts guidance on a given route, but only when the route reports itself both simulated and
 * guidance-ready and the navigation handler says guidance can start. notifyListener posts nothing
 * and destroys the route instead. The command observes the route only while execute runs, and the
 * finally block removes the observer on every exit, including the early return true and any
 * exception.
 */
package guidance.command;

import com.sysazo.libra.core.LibraContext;

import app.guidance.GuidanceStateType;
import app.route.RouteGuidance;

public class ActivateRouteCommand implements GuidanceCommand {

    private final RouteGuidance route;

    public ActivateRouteCommand(RouteGuidance route) {
        this.route = route;
    }

    @Override
    public void notifyListener(final LibraContext context) {
        route.destroy();
    }

    @Override
    public boolean execute(LibraContext context) {
        route.addObserver(this);
        try {
            if (route.isSimulated() && route.isGuidanceReady()) {
                if (context.getNavigationHandler().canStartGuidance()) {
                    if (context.getNavigationHandler().startGuidance(route, null)) {
                        return true;
                    }
                }
            }
        } finally {
            route.removeObserver(this);
        }

        return false;
    }

    @Override
    public boolean isApplicableTo(GuidanceStateType stateType) {
        return stateType == GuidanceStateType.Normal ||
                stateType == GuidanceStateType.FollowRoad;
    }
}
