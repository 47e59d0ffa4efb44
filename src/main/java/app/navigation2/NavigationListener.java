package app.navigation2;

import app.navigation4.PositioningControl;
import tts.TtsController;

import navigation2.RouteGuidanceController;

/**
 * Combines three controller interfaces, and says whether the solsania screen can take over.
 */
public interface NavigationListener
        extends PositioningControl, RouteGuidanceController, TtsController {

    /** The solsania screen takes over a route in guidance (it clears it on opening). */
    default boolean isSolsaniaAvailable() {
        return hasRoute();
    }

}
