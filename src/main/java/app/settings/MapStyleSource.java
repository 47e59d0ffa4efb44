/*
 * Exposes a Boolean Flow for the map style, to be collected in a coroutine.
 */
package app.settings;

import kotlinx.coroutines.flow.Flow;

public interface MapStyleSource {
    Flow<Boolean> observeMapStyle();
}
