/*
 * Forwards raw positioning data to the navigation handler when executed. It never fails, posts no
 * notification and applies in every state.
 */
package guidance.command;

import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.libra.core.LibraContext;

import app.guidance.GuidanceStateType;

public class UpdatePositionCommand implements GuidanceCommand {

    private final NTPositioningData positioningData;

    /**
     * Kept as given and passed on unchanged by execute.
     */
    public UpdatePositionCommand(NTPositioningData positioningData) {
        this.positioningData = positioningData;
    }

    @Override
    public void notifyListener(LibraContext context) {
        // do nothing
    }

    @Override
    public boolean execute(LibraContext context) {
        context.getNavigationHandler().updatePositioningData(positioningData);
        return true;
    }

    @Override
    public boolean isApplicableTo(GuidanceStateType stateType) {
        return true;
    }

}
