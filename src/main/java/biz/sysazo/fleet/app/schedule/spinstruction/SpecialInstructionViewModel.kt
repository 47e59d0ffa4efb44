/*
 * Streams the special instruction text of one visit into a state flow of SpecialInstructionUiState
 * for display. The visit id is read lazily from the SavedStateHandle, and collection starts once
 * from init and runs for as long as viewModelScope is active.
 */
package biz.sysazo.fleet.app.schedule.spinstruction

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.schedule.specialinstruction.SpecialInstructionUiState
import app.datasource2.ObserveByIdSource
import app.visit3.VisitId

class SpecialInstructionViewModel(
    private val getVisitSpecialInstructionStream: ObserveByIdSource,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val _uiState = MutableStateFlow(SpecialInstructionUiState())
    val uiState: StateFlow<SpecialInstructionUiState> = _uiState.asStateFlow()

    val visitId by lazy {
        savedStateHandle.get<VisitId?>("visitId")
    }

    init {
        loadVisitSpecialInstruction()
    }

    private fun loadVisitSpecialInstruction() {
        // With no visit id stored, no stream is observed and the state keeps its default value.
        val id = visitId ?: return
        getVisitSpecialInstructionStream.observeById(id.value)
            .distinctUntilChanged()
            .onEach { specialInstruction: String ->
                _uiState.update { it.withSpecialInstructionText(specialInstruction) }
            }.launchIn(viewModelScope)
    }

    companion object
}
