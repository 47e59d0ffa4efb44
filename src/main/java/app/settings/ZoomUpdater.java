/*
 * Suspend-style contract that stores a float zoom level and completes with Unit.
 */
package app.settings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ZoomUpdater {
    Object updateZoom(float zoomLevel, Continuation<? super Unit> continuation);
}
