/*
 * Contract for guidance commands: a per-state applicability check, an execute step that returns
 * success, and a listener notification.
 */
package guidance.command;

import com.sysazo.libra.core.LibraContext;

import app.guidance.GuidanceStateType;

public interface GuidanceCommand {

    void notifyListener(LibraContext context);

    boolean execute(LibraContext context);

    boolean isApplicableTo(GuidanceStateType stateType);

}
