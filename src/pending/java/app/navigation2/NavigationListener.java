package app.navigation2;

import app.navigation4.PositioningControl;
import tts.TtsController;

import navigation2.RouteGuidanceController;

/**
 * Combines three controller interfaces and adds no members of its own.
 */
public interface NavigationListener
        extends PositioningControl, RouteGuidanceController, TtsController {

}
