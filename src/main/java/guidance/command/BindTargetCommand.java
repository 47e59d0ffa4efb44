/*
 * Starts a positioning session for a given config and records a result code that notifyListener
 * later reports through onGuideIndex. execute refuses when a session is already active or when the
 * start request fails. On success it posts onReroute instead of setting a code.
 */
package guidance.command;

import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.PositioningConfig;

import app.guidance.GuidanceStateType;
import app.navigation.NavigationNotifier;

public final class BindTargetCommand implements GuidanceCommand {

    private final PositioningConfig target;

    /**
     * Holds the last failure code from execute. It is not reset on success, so it keeps whatever
     * an earlier failed run set, or 0 if none failed.
     */
    private int resultCode;

    public BindTargetCommand(PositioningConfig target) {
        this.target = target;
    }

    @Override
    public void notifyListener(final LibraContext context) {
        context.postNotificationCallback(new LibraContext.NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                // resultCode is read when the callback runs, not when it is posted.
                driver.onGuideIndex(resultCode);
            }
        });
    }

    @Override
    public boolean execute(LibraContext context) {
        if (context.getPositioningHandler().isSessionActive()) {
            resultCode = 1004;
            return false;
        }

        if (!context.getPositioningHandler().requestStart(target)) {
            resultCode = 1015;
            return false;
        }

        context.postNotificationCallback(new LibraContext.NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                driver.onReroute();
            }
        });
        return true;
    }

    @Override
    public boolean isApplicableTo(GuidanceStateType stateType) {
        return true;
    }

}
