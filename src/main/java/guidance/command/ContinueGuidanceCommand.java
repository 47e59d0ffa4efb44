/*
 * Pauses guidance. When offline it first pauses a running route simulation, or stops the context
 * if none is running. notifyListener reports onSignal with one of two codes chosen by whether
 * navigation is paused. The command applies only in the GuideRoad state.
 */
package guidance.command;

import com.sysazo.libra.core.LibraContext;

import app.guidance.GuidanceStateType;
import app.navigation.NavigationNotifier;

public class ContinueGuidanceCommand implements GuidanceCommand {

    @Override
    public void notifyListener(final LibraContext context) {
        // Computed before posting, so it reflects the paused state when notifyListener runs:
        // paused gives 1000, otherwise 1003.
        final int code = context.getNavigationHandler().isPaused() ?
                1000 : 1003;

        context.postNotificationCallback(new LibraContext.NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                driver.onSignal(code);
            }
        });
    }

    @Override
    public boolean execute(LibraContext context) {
        // When online, only pauseGuidance runs, and execute returns true either way.
        if (context.isOffline()) {
            if (context.getRouteSimulationHandler().isRunning()) {
                context.getRouteSimulationHandler().pause();
            } else {
                context.stop();
            }
        }
        context.getNavigationHandler().pauseGuidance();
        return true;
    }

    @Override
    public boolean isApplicableTo(GuidanceStateType stateType) {
        return stateType == GuidanceStateType.GuideRoad;
    }
}
