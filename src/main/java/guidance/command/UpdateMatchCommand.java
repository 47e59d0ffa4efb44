/*
 * Forwards a positioning result and its route-match result to the navigation handler in one call.
 * It has no failure path, posts no notification and applies in every guidance state.
 */
package guidance.command;

import com.sysazo.components.positioning2.location.NTPositioningResult;
import com.sysazo.components.positioning2.location.NTRouteMatchResult;
import com.sysazo.libra.core.LibraContext;

import app.guidance.GuidanceStateType;

public class UpdateMatchCommand implements GuidanceCommand {

    private final NTPositioningResult positioningResult;
    private final NTRouteMatchResult routeMatchResult;

    public UpdateMatchCommand(NTPositioningResult positioningResult,
                              NTRouteMatchResult routeMatchResult) {
        // Both are kept as given and passed on unchanged when execute runs.
        this.positioningResult = positioningResult;
        this.routeMatchResult = routeMatchResult;
    }

    @Override
    public void notifyListener(LibraContext context) {
        // do nothing
    }

    @Override
    public boolean execute(LibraContext context) {
        context.getNavigationHandler().updatePositioningResult(positioningResult, routeMatchResult);
        return true;
    }

    @Override
    public boolean isApplicableTo(GuidanceStateType stateType) {
        return true;
    }

}
