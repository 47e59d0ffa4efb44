/*
 * Publishes the visits scheduled within the next seven days as a read-only state flow for the
 * screen. On construction it subscribes to the injected observer's flow. Each emitted
 * scheduled-visit group (a date plus its visits) is turned into one content section UI model. The
 * whole state is then replaced with a new PeltaRiaVisitState. Collection runs in viewModelScope,
 * so it stops when the view model is cleared.
 */
package biz.sysazo.fleet.app.search.schedule.more

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import biz.sysazo.fleet.app.search.PeltaRiaVisitState
import biz.sysazo.fleet.ui.peltaria.ObserveAllVisitsScheduledIn7days
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import biz.sysazo.fleet.app.search.schedule.more.PeltaRiaVisitMoreContentSectionUiModel.Companion as PeltaRiaVisitMoreContentSectionUiModelCompanion

class PeltaRiaVisitMoreViewModel(
    observeAllVisitsScheduledIn7days: ObserveAllVisitsScheduledIn7days
) : ViewModel() {

    /**
     * Holds a default PeltaRiaVisitState until the first emission arrives; outside code sees it
     * only through visitsFlow.
     */
    private val _visitsFlow = MutableStateFlow(PeltaRiaVisitState())
    val visitsFlow: StateFlow<PeltaRiaVisitState> = _visitsFlow.asStateFlow()

    init {
        observeAllVisitsScheduledIn7days.execute()
            .onEach {
                val uiModels = it.scheduledVisits.map { scheduledVisit ->
                    PeltaRiaVisitMoreContentSectionUiModelCompanion.create(
                        scheduledVisit.date,
                        scheduledVisit.visits
                    )
                }
                _visitsFlow.value = PeltaRiaVisitState(uiModels)
            }.launchIn(viewModelScope)
    }
}
