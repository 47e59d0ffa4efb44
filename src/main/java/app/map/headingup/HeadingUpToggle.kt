package app.map.headingup

import app.settings.LayerFetcher
import app.settings.MapThemeSource
import kotlinx.coroutines.flow.map

/**
 * Builds the heading-up marker flow and toggles the heading-up setting on click.
 */
class HeadingUpToggle(
    observeHeadingUp: MapThemeSource,
    private val changeHeadingUpSetting: LayerFetcher,
) {

    /**
     * The marker's click handler is bound to onClick, so clicking it toggles the heading-up
     * setting.
     */
    private val headingUpFlow = observeHeadingUp.observeMapTheme()
        .map { MapMarker(it as Boolean, ::onClick) }

    /** Toggles the heading-up setting. */
    suspend fun onClick() {
        changeHeadingUpSetting.fetch()
    }
}
