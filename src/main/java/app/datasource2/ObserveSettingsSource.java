/*
 * Supplies a flow of settings for collectors to observe.
 */
package app.datasource2;

import kotlinx.coroutines.flow.Flow;

public interface ObserveSettingsSource {
    Flow observeSettings();
}
