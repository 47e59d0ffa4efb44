/*
 * Resumes paused guidance, optionally at a given index, and when offline also resumes or restarts
 * the route simulation to match. The index -1 means no index: guidance resumes plainly, and the
 * simulation resumes in place if the condition route is the same object as the search result.
 * notifyListener reports onProgress with a code derived from the navigation running and paused
 * states. The command applies only in GuidePause.
 */
package guidance.command;

import com.sysazo.components.routesearch.route.RouteResultHolder;
import com.sysazo.libra.core.LibraContext;

import app.guidance.GuidanceStateType;
import app.navigation.NavigationNotifier;
import app.route.RouteGuidance;

public class ResumeSimulationCommand implements GuidanceCommand {

    /**
     * -1 selects a plain resume. Any other value is passed to resumeGuidanceAt and, when offline,
     * is used as the simulation start index.
     */
    private final int simulationIndex;

    public ResumeSimulationCommand() {
        this(-1);
    }

    public ResumeSimulationCommand(int simulationIndex) {
        this.simulationIndex = simulationIndex;
    }

    /**
     * Requires a running, paused simulation and a non-simulated guidance route whose result holder
     * has both a route result and a guidance result. Any missing piece throws
     * IllegalStateException.
     */
    private static void resumeSimulation(LibraContext context, int resumeIndex) {
        if (!context.getRouteSimulationHandler().isRunning()) {
            throw new IllegalStateException("Route simulation has not started.");
        }
        if (!context.getRouteSimulationHandler().isPaused()) {
            throw new IllegalStateException("Route simulation has already resumed.");
        }

        RouteGuidance guidanceRoute = context.getRouteSearchCondition();
        if (guidanceRoute == null || guidanceRoute.isSimulated()) {
            throw new IllegalStateException("Not set guidance route result");
        }

        RouteResultHolder resultHolder = guidanceRoute.getRouteGuidance(context.getRouteSearchIdentifier());
        if (resultHolder == null || resultHolder.getRouteResult() == null || resultHolder.getGuidanceResult() == null) {
            throw new IllegalStateException("No identifier route search result during navigation.");
        }

        // Only the no-index case on the same route object resumes in place; otherwise the
        // simulation restarts. For example, index -1 on a different route starts at 0, and index 3
        // starts at 3.
        if (resumeIndex == -1 && guidanceRoute == context.getRouteSearchResult()) {
            context.getRouteSimulationHandler().resume();
        } else {
            int index = (resumeIndex == -1) ? 0 : resumeIndex;
            if (context.getRouteSimulationHandler().startSimulationOnFloor(resultHolder, index, null)) {
                context.setSearchOption(guidanceRoute, true);
            } else {
                // A failed restart stops the whole context instead of throwing.
                context.stop();
            }
        }
    }

    @Override
    public void notifyListener(final LibraContext context) {
        final int code;
        // Checked in order: not running gives 1003, running and paused gives 1002, running and not
        // paused gives 1000.
        if (!context.getNavigationHandler().isRunning()) {
            code = 1003;
        } else if (context.getNavigationHandler().isPaused()) {
            code = 1002;
        } else {
            code = 1000;
        }

        context.postNotificationCallback(new LibraContext.NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                driver.onProgress(code);
            }
        });
    }

    @Override
    public boolean execute(LibraContext context) {
        if (simulationIndex == -1) {
            context.getNavigationHandler().resumeGuidance();
        } else {
            if (!context.getNavigationHandler().resumeGuidanceAt(simulationIndex)) {
                return false;
            }
        }

        if (context.isOffline()) {
            // Exceptions from resumeSimulation propagate after guidance has already resumed.
            resumeSimulation(context, simulationIndex);
        }

        return true;
    }

    @Override
    public boolean isApplicableTo(GuidanceStateType stateType) {
        return stateType == GuidanceStateType.GuidePause;
    }
}
