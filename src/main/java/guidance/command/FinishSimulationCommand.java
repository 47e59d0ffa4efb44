/*
 * Stops the active positioning session and posts onPause. notifyListener posts onTunnel with a
 * fixed code. The command is applicable in every state.
 */
package guidance.command;

import com.sysazo.libra.core.LibraContext;

import app.guidance.GuidanceStateType;
import app.navigation.NavigationNotifier;

public final class FinishSimulationCommand implements GuidanceCommand {

    @Override
    public void notifyListener(final LibraContext context) {
        // Posted regardless of what execute returned.
        context.postNotificationCallback(new LibraContext.NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                driver.onTunnel(1003);
            }
        });
    }

    @Override
    public boolean execute(LibraContext context) {
        // Returns false when no target is bound, so stopSession runs only on a bound target.
        if (!context.getPositioningHandler().isSessionActive()) {
            return false;
        }

        // Once a session is active, execute returns true after stopping it and posting onPause.
        context.getPositioningHandler().stopSession();

        context.postNotificationCallback(new LibraContext.NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                driver.onPause();
            }
        });
        return true;
    }

    @Override
    public boolean isApplicableTo(GuidanceStateType stateType) {
        return true;
    }

}
