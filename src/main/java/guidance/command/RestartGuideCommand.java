/*
 * Releases the navigation handler's route match. notifyListener posts onLane with a fixed code.
 * The command applies only in the GuideRoad or GuidePause state.
 */
package guidance.command;

import com.sysazo.libra.core.LibraContext;

import app.guidance.GuidanceStateType;
import app.navigation.NavigationNotifier;

public class RestartGuideCommand implements GuidanceCommand {

    @Override
    public void notifyListener(final LibraContext context) {
        context.postNotificationCallback(new LibraContext.NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                driver.onLane(1003);
            }
        });
    }

    @Override
    public boolean execute(LibraContext context) {
        // There is no failure path: execute returns true after this call.
        context.getNavigationHandler().releaseRouteMatch();
        return true;
    }

    @Override
    public boolean isApplicableTo(GuidanceStateType stateType) {
        return stateType == GuidanceStateType.GuideRoad ||
                stateType == GuidanceStateType.GuidePause;
    }
}
