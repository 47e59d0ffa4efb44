package repository

import app.display.MapFontSize
import app.display.MapTheme
import kotlinx.coroutines.flow.Flow

/**
 * The map display settings MapSettingsRepository keeps: zoom level, heading-up, palette, font
 * size, backlight and tracking-log marks.
 */
interface SyncStore {
    val observeHeadingUp: Flow<Boolean>
    val observePallet: Flow<MapTheme>
    val observeBackLightAlwaysEnabled: Flow<Boolean>
    val observeTrackingLogMark: Flow<Boolean>
    val observeFontSize: Flow<MapFontSize>

    suspend fun loadZoomLevel(): Float

    suspend fun setZoomLevel(zoomLevel: Float)

    suspend fun setHeadingUp(engaged: Boolean)

    suspend fun isHeadingUp(): Boolean
}
