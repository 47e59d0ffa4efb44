/*
 * Stops GPS log playback when a log handler exists and a log is playing, then posts onReset.
 * notifyListener posts onTurn with a fixed code. Both failed checks return false without posting
 * anything.
 */
package guidance.command;

import com.sysazo.libra.core.LibraContext;

import app.guidance.GuidanceStateType;
import app.navigation.NavigationNotifier;

public class ClearRouteCommand implements GuidanceCommand {

    @Override
    public void notifyListener(final LibraContext context) {
        context.postNotificationCallback(new LibraContext.NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                driver.onTurn(1003);
            }
        });
    }

    @Override
    public boolean execute(LibraContext context) {
        // A missing log handler is treated as nothing to stop and returns false.
        if (context.getGpsLogHandler() == null) {
            return false;
        }
        if (!context.getGpsLogHandler().isLogPlaying()) {
            return false;
        }

        // Playback is stopped before onReset is posted.
        context.getGpsLogHandler().stopLogPlayback();

        context.postNotificationCallback(new LibraContext.NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                driver.onReset();
            }
        });
        return true;
    }

    @Override
    public boolean isApplicableTo(GuidanceStateType stateType) {
        return true;
    }
}
