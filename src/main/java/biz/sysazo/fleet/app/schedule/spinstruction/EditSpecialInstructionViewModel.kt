/*
 * Saves a new special instruction text for one visit and reports the save's progress through a
 * state flow of EditSpecialInstructionUiState. The visit id and the starting text come from the
 * SavedStateHandle. Each call to updateSpecialInstruction launches at most one save on
 * viewModelScope and first marks the state as loading. It then sets the state to completed, error
 * or reset according to the Result, and clears the job so another save can start.
 */
package biz.sysazo.fleet.app.schedule.spinstruction

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.result.Result
import app.schedule.specialinstruction.EditSpecialInstructionUiState
import app.datasource2.SaveVisitUseCase
import app.visit3.VisitId

class EditSpecialInstructionViewModel(
    private val updateVisitSpecialInstruction: SaveVisitUseCase,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val _uiState = MutableStateFlow(EditSpecialInstructionUiState())
    val state: StateFlow<EditSpecialInstructionUiState> = _uiState.asStateFlow()

    /**
     * Non-null while a save is running, which blocks overlapping saves; it is set back to null at
     * the end of that coroutine.
     */
    private var updateJob: Job? = null

    val visitId by lazy {
        savedStateHandle.get<VisitId?>("visitId")
    }
    val specialInstruction by lazy {
        savedStateHandle.get<String>("specialInstruction") ?: ""
    }

    fun hideError() {
        _uiState.update {
            it.dismissUpdateErrorDialog()
        }
    }

    fun hideProgress() {
        _uiState.update {
            it.hideUpdateConfirmDialog()
        }
    }

    fun hideDialog() {
        _uiState.update {
            it.showUpdateConfirmDialog()
        }
    }

    fun updateSpecialInstruction(newSpecialInstruction: String) {
        // An update is already running
        if (updateJob != null) {
            return
        }
        // If the saved state holds no visit id, nothing is saved and the state stays unchanged.
        val id = visitId ?: return
        updateJob = viewModelScope.launch {
            _uiState.update { it.markUpdateLoading() }
            val result = updateVisitSpecialInstruction.saveVisit(id.value, newSpecialInstruction)
            when (result) {
                is Result.Success<*> -> _uiState.update { it.markUpdateCompleted() }
                is Result.Error<*> -> _uiState.update { it.withUpdateError(result.cause) }
                Result.Loading.INSTANCE, Result.Empty.INSTANCE -> _uiState.update { it.resetUpdateProgress() }
            }
            updateJob = null
        }
    }

    companion object
}
