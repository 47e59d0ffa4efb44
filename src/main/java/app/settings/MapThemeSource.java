/*
 * Exposes a Boolean Flow for the map theme, to be collected in a coroutine.
 */
package app.settings;

import kotlinx.coroutines.flow.Flow;

public interface MapThemeSource {
    Flow<Boolean> observeMapTheme();
}
