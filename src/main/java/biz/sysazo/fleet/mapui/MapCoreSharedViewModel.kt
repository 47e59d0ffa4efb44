/*
 * Holds the shared map state and a visibility flag, and starts or releases self-location
 * positioning. hide clears the flag and releases the helper. startIfEnabled acts only when the
 * holder is enabled: it fetches map data, then the overlay, then attaches the listener, all in one
 * viewModelScope coroutine.
 */
package biz.sysazo.fleet.mapui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.map.core.MapCoreOperations
import mapstate.CacheState
import mapstate.StateHolderContainer
import app.settings.OverlayFetcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class MapCoreSharedViewModel(
    mapPositioningHelper: MapCoreOperations,
    val stateHolderContainer: StateHolderContainer,
    private val initializeSelfLocation: OverlayFetcher,
) : ViewModel() {
    private val positioningHelper = mapPositioningHelper
    val stateHolder = stateHolderContainer.stateHolder

    /**
     * Starts false, so collectVisibility waits until show is first called.
     */
    private val visibilityState = MutableStateFlow(false)

    fun updateState(parameter: CacheState) {
        stateHolderContainer.update(parameter)
    }

    fun hide() {
        visibilityState.value = false
        stopPositioning()
    }

    fun show() {
        visibilityState.value = true
    }

    fun startIfEnabled() {
        if (stateHolder.isEnabled) {
            startSelfLocationInit()
        }
    }

    private fun stopPositioning() {
        positioningHelper.release()
    }

    private fun startSelfLocationInit() {
        viewModelScope.launch {
            positioningHelper.fetchMapData()
            initializeSelfLocation.fetch()
            positioningHelper.attachListener(viewModelScope)
        }
    }

    // 表示状態になるまで待機する
    suspend fun collectVisibility() {
        // Returns at once if the flag is already true, and skips any false values.
        visibilityState.first { it }
    }
}
