/*
 * Asks the positioning handler to change to a given road type and stores the request's result in
 * the context's option flag. execute refuses walking or cycling travel modes, a location not yet
 * received, or online mode, each with its own code. notifyListener reports the road type and the
 * code through onRoadTypeAt.
 */
package guidance.command;

import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.TravelMode;

import app.guidance.GuidanceStateType;
import app.navigation.NavigationNotifier;
import app.navigation.RoadType;

public class SetRouteCommand implements GuidanceCommand {

    /**
     * Starts at 9999 and is only overwritten on failure. A successful execute therefore still
     * reports 9999, unless an earlier execute failed.
     */
    private int resultCode = 9999;
    private final RoadType routeHolder;

    public SetRouteCommand(RoadType routeHolder) {
        this.routeHolder = routeHolder;
    }

    @Override
    public void notifyListener(final LibraContext context) {
        context.postNotificationCallback(new LibraContext.NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                driver.onRoadTypeAt(routeHolder, resultCode);
            }
        });
    }

    @Override
    public boolean execute(LibraContext context) {
        TravelMode travelMode = context.getLocationSetting();
        if (travelMode == TravelMode.WALK || travelMode == TravelMode.BICYCLE) {
            resultCode = 1016;
            return false;
        }
        if (!context.getPositioningHandler().isLocationReceived()) {
            resultCode = 1000;
            return false;
        }
        if (context.isOnline()) {
            resultCode = 1004;
            return false;
        }

        // The option flag takes whatever requestRoadChange returns.
        context.setOptionFlag(context.getPositioningHandler().requestRoadChange(routeHolder));
        return true;
    }

    @Override
    public boolean isApplicableTo(GuidanceStateType stateType) {
        return true;
    }
}
