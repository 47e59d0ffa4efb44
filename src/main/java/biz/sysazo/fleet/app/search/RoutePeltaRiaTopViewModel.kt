/*
 * Publishes the around-search flag as LiveData and writes changes to it, cancelling any save still
 * in progress so only the latest value is written. It also reports whether the current worker held
 * by AppDataStore is working.
 */
package biz.sysazo.fleet.app.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import biz.sysazo.fleet.app.AppDataStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import peltaria.CameraOptions
import peltaria.MatterCardMenuUseCase

class RoutePeltaRiaTopViewModel(
    private val saveAroundSearchEnabled: CameraOptions,
    isAroundSearchEnabledStreamUseCase: MatterCardMenuUseCase,
) : ViewModel() {

    private var searchJob: Job? = null

    /**
     * Repeated equal values are dropped before the conversion. Collection runs in viewModelScope's
     * context.
     */
    val aroundSearchEnabled: LiveData<Boolean> = isAroundSearchEnabledStreamUseCase()
        .distinctUntilChanged()
        .asLiveData(viewModelScope.coroutineContext)

    fun hasActiveWorker(): Boolean {
        // Returns false when there is no current worker.
        return AppDataStore.getInstance().currentWorker?.isWorking() == true
    }

    fun updateAroundSearch(enabled: Boolean, isAroundSearch: Boolean) {
        // When enabled is false, nothing is saved and isAroundSearch is ignored.
        if (!enabled) return

        // Drop a still-running save so only the latest value is written.
        searchJob?.takeIf(Job::isActive)?.cancel()
        searchJob = viewModelScope.launch {
            saveAroundSearchEnabled(isAroundSearch)
        }
    }
}
