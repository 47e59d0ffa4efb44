/*
 * Suspends positioning and, on success, posts onArrival. notifyListener posts onSpeed with a fixed
 * code no matter how execute went. The command is applicable in every state.
 */
package guidance.command;

import com.sysazo.libra.core.LibraContext;

import app.guidance.GuidanceStateType;
import app.navigation.NavigationNotifier;

public class StopRouteCommand implements GuidanceCommand {

    @Override
    public void notifyListener(final LibraContext context) {
        context.postNotificationCallback(new LibraContext.NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                driver.onSpeed(1004);
            }
        });
    }

    @Override
    public boolean execute(LibraContext context) {
        // onArrival is posted only when suspend succeeds. A failure posts nothing here.
        if (context.getPositioningHandler().suspend()) {
            context.postNotificationCallback(new LibraContext.NotificationDriverListener() {
                @Override
                public void onNotificationDriverReady(NavigationNotifier driver) {
                    driver.onArrival();
                }
            });
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isApplicableTo(GuidanceStateType stateType) {
        return true;
    }
}
