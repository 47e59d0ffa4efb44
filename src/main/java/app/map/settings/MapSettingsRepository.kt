/*
 * Persists map display settings in a private SharedPreferences file and mirrors most of them into
 * one in-memory MutableStateFlow. Each observe property reads its stored value when collection
 * starts, writes it into the state, then emits that field from every later state change. Setters
 * only write preferences on the IO dispatcher, and the change listener carries new values back
 * into the state. Zoom level is read and written directly and never enters the state.
 */
package app.map.settings

import android.content.Context
import android.content.SharedPreferences
import app.display.MapFontSize
import app.display.MapTheme
import app.flow2.toPositiveFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import map.settings.MapSettings
import repository.SyncStore

class MapSettingsRepository(
    context: Context,
    private val ioDispatcher: CoroutineDispatcher,
    applicationScope: CoroutineScope,
) : SyncStore {
    /**
     * The same name returns the same preferences instance across the process, so writes from
     * elsewhere to this file also reach the listener below.
     */
    private val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    /**
     * These starting values hold until an observer's onStart or the listener replaces a field.
     */
    private val state = MutableStateFlow(MapSettings(true, MapTheme.AUTO, 0, true, true, 31, null))

    /**
     * Kept in a field because SharedPreferences holds listeners only weakly, and unregistering
     * needs this same instance.
     */
    private val prefsListener =
        SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key -> onPreferenceChanged(sharedPreferences, key) }

    init {
        // Register the preference listener while the flow emits true, unregister it otherwise.
        state
            .toPositiveFlow()
            .onEach { active ->
                if (active) {
                    prefs.registerOnSharedPreferenceChangeListener(prefsListener)
                } else {
                    prefs.unregisterOnSharedPreferenceChangeListener(prefsListener)
                }
            }.launchIn(applicationScope)
    }

    override suspend fun loadZoomLevel(): Float =
        withContext(ioDispatcher) {
            // Returns 11.0 when no zoom level has been saved yet.
            prefs.getFloat(ZOOM_LEVEL_KEY, 11.0f)
        }

    override val observeHeadingUp: Flow<Boolean>
        get() =
            state
                .map { it.isHeadingUp }
                .onStart {
                    val headingUp = prefs.getBoolean(HEADING_UP_KEY, true)
                    // onStart runs before the state is collected, so the first value a collector
                    // sees is the stored preference and not the constructor default.
                    state.update { it.copy(headingUp, it.palletMode, it.fontSize, it.isTrackingLogMarkVisible, it.isBackLightAlwaysEnabled) }
                }

    override suspend fun setZoomLevel(zoomLevel: Float) {
        withContext(ioDispatcher) {
            // apply() changes the in-memory preferences at once and writes to disk later; state is
            // not touched here.
            prefs.edit().putFloat(ZOOM_LEVEL_KEY, zoomLevel).apply()
        }
    }

    override val observePallet: Flow<MapTheme>
        get() =
            state
                .map { it.palletMode }
                .onStart {
                    val pallet = readPallet(prefs)
                    state.update { it.copy(it.isHeadingUp, pallet, it.fontSize, it.isTrackingLogMarkVisible, it.isBackLightAlwaysEnabled) }
                }

    override val observeBackLightAlwaysEnabled: Flow<Boolean>
        get() =
            state
                .map { it.isBackLightAlwaysEnabled }
                .onStart {
                    val enabled = prefs.getBoolean(BACK_LIGHT_KEY, true)
                    state.update { it.copy(it.isHeadingUp, it.palletMode, it.fontSize, it.isTrackingLogMarkVisible, enabled) }
                }

    override val observeTrackingLogMark: Flow<Boolean>
        get() =
            state
                .map { it.isTrackingLogMarkVisible }
                .onStart {
                    val visible = prefs.getBoolean(TRACKING_LOG_MARK_KEY, true)
                    state.update { it.copy(it.isHeadingUp, it.palletMode, it.fontSize, visible, it.isBackLightAlwaysEnabled) }
                }

    override suspend fun setHeadingUp(engaged: Boolean) {
        withContext(ioDispatcher) {
            // The state changes only through onPreferenceChanged, so observers see the new value
            // only while the listener is registered.
            prefs.edit().putBoolean(HEADING_UP_KEY, engaged).apply()
        }
    }

    override val observeFontSize: Flow<MapFontSize>
        get() =
            state
                .map { MapFontSize.of(it.fontSize) }
                .onStart {
                    val fontSize = readTextSize(prefs)
                    // The font size goes into the state as its raw int, and the map above converts
                    // it back to MapFontSize on each emission.
                    state.update { it.copy(it.isHeadingUp, it.palletMode, fontSize.value, it.isTrackingLogMarkVisible, it.isBackLightAlwaysEnabled) }
                }

    override suspend fun isHeadingUp(): Boolean =
        withContext(ioDispatcher) {
            // Reads preferences directly rather than the state, so the result does not depend on
            // any observer having started.
            prefs.getBoolean(HEADING_UP_KEY, true)
        }

    private fun onPreferenceChanged(
        sharedPreferences: SharedPreferences,
        key: String?,
    ) {
        // A null key, sent when preferences are cleared on newer Android versions, and the zoom
        // key match no branch, so the state stays unchanged.
        when (key) {
            HEADING_UP_KEY -> {
                // Each branch rereads the value from preferences and replaces only its own field,
                // leaving the others as they are.
                val headingUp = sharedPreferences.getBoolean(key, true)
                state.update { it.copy(headingUp, it.palletMode, it.fontSize, it.isTrackingLogMarkVisible, it.isBackLightAlwaysEnabled) }
            }
            PALLET_KEY -> {
                val pallet = readPallet(sharedPreferences)
                state.update { it.copy(it.isHeadingUp, pallet, it.fontSize, it.isTrackingLogMarkVisible, it.isBackLightAlwaysEnabled) }
            }
            TEXT_SIZE_KEY -> {
                val fontSize = readTextSize(sharedPreferences)
                state.update { it.copy(it.isHeadingUp, it.palletMode, fontSize.value, it.isTrackingLogMarkVisible, it.isBackLightAlwaysEnabled) }
            }
            BACK_LIGHT_KEY -> {
                val enabled = sharedPreferences.getBoolean(key, true)
                state.update { it.copy(it.isHeadingUp, it.palletMode, it.fontSize, it.isTrackingLogMarkVisible, enabled) }
            }
            TRACKING_LOG_MARK_KEY -> {
                val visible = sharedPreferences.getBoolean(TRACKING_LOG_MARK_KEY, true)
                state.update { it.copy(it.isHeadingUp, it.palletMode, it.fontSize, visible, it.isBackLightAlwaysEnabled) }
            }
        }
    }

    private fun readTextSize(prefs: SharedPreferences): MapFontSize {
        // Falls back to 50 when no text size has been stored.
        val raw = prefs.getInt(TEXT_SIZE_KEY, 50)
        return MapFontSize.of(raw)
    }

    private fun readPallet(prefs: SharedPreferences): MapTheme =
        when (prefs.getInt(PALLET_KEY, 0)) {
            0 -> MapTheme.AUTO
            1 -> MapTheme.DAY
            2 -> MapTheme.NIGHT
            else -> MapTheme.AUTO
        }

    companion object {
        /**
         * These names are the on-disk keys, so renaming one makes earlier saved values
         * unreachable.
         */
        private const val PREF_NAME = "map_prefs"
        private const val ZOOM_LEVEL_KEY = "ZOOM_LEVEL_KEY"
        private const val HEADING_UP_KEY = "HEADING_UP_KEY"
        private const val TRACKING_LOG_MARK_KEY = "TRACKING_LOG_MARK_KEY"
        private const val BACK_LIGHT_KEY = "BACK_LIGHT_KEY"
        private const val PALLET_KEY = "PALLET_KEY"
        private const val TEXT_SIZE_KEY = "TEXT_SIZE_KEY"
    }
}
