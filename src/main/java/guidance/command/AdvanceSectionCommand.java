/*
 * Resumes the positioning handler and, on success, posts an onResume callback to the notification
 * driver. notifyListener separately posts onRestArea with a fixed code. The command is applicable
 * in every guidance state.
 */
package guidance.command;

import com.sysazo.libra.core.LibraContext;

import app.guidance.GuidanceStateType;
import app.navigation.NavigationNotifier;

public class AdvanceSectionCommand implements GuidanceCommand {

    @Override
    public void notifyListener(final LibraContext context) {
        // Posts the same fixed code whether or not execute succeeded, since nothing from execute
        // is stored.
        context.postNotificationCallback(new LibraContext.NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                driver.onRestArea(1003);
            }
        });
    }

    @Override
    public boolean execute(LibraContext context) {
        // onResume is posted only when resume succeeds.
        if (context.getPositioningHandler().resume()) {
            context.postNotificationCallback(new LibraContext.NotificationDriverListener() {
                @Override
                public void onNotificationDriverReady(NavigationNotifier driver) {
                    driver.onResume();
                }
            });
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isApplicableTo(GuidanceStateType stateType) {
        // Returns true for any argument, including null.
        return true;
    }
}
