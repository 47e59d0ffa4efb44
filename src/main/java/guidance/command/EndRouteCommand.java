/*
 * Starts GPS log playback and posts onStart, but only after checking that a log handler exists,
 * that a log is loaded and that it is not already playing. Each failed check stores a distinct
 * code, which notifyListener reports through onDistance.
 */
package guidance.command;

import com.sysazo.libra.core.LibraContext;

import app.guidance.GuidanceStateType;
import app.navigation.NavigationNotifier;

public class EndRouteCommand implements GuidanceCommand {

    /**
     * Stays 0 until a check fails and is never cleared on success, so after a successful run
     * notifyListener reports 0 or the code from an earlier failure.
     */
    private int resultCode;

    @Override
    public void notifyListener(final LibraContext context) {
        context.postNotificationCallback(new LibraContext.NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                driver.onDistance(resultCode);
            }
        });
    }

    @Override
    public boolean execute(LibraContext context) {
        // The checks run in order. A missing handler gets 1016 before the others are tried, and a
        // loaded but playing log gets 1004.
        if (context.getGpsLogHandler() == null) {
            resultCode = 1016;
            return false;
        }
        if (!context.getGpsLogHandler().isLogLoaded()) {
            resultCode = 1015;
            return false;
        }
        if (context.getGpsLogHandler().isLogPlaying()) {
            resultCode = 1004;
            return false;
        }

        context.getGpsLogHandler().startLogPlayback();

        context.postNotificationCallback(new LibraContext.NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                driver.onStart();
            }
        });
        return true;
    }

    @Override
    public boolean isApplicableTo(GuidanceStateType stateType) {
        return true;
    }
}
