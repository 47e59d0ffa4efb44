/*
 * Saves edited memo text for one matter and exposes the progress of that save as UI state. The
 * matter id and the current comment are read lazily from the SavedStateHandle. saveMatterMemo puts
 * the state into loading, then calls updateScheduleText with the raw id value. It then records
 * either the new memo or the error cause in the state.
 */
package biz.sysazo.fleet.app.schedule.memo

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.schedule.ScheduleTextUpdater
import app.matter.memo.EditMatterMemoUiState
import app.matter4.MatterId
import app.result.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * メモ編集画面のViewModel。
 * @param updateMatterMemo スケジュール更新。
 * @param savedStateHandle SavedStateHandle
 */
class EditMatterMemoViewModel(
    private val updateMatterMemo: ScheduleTextUpdater,
    val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private val mutableState = MutableStateFlow(EditMatterMemoUiState())
    val uiState = mutableState.asStateFlow()

    /**
     * The id is nullable. When no id was passed, saveMatterMemo returns without launching anything
     * and without changing the state.
     */
    val matterId by lazy { savedStateHandle.get<MatterId>(KEY_MATTER_ID) }

    /**
     * A missing key yields an empty string, so callers always get non-null text to prefill the
     * editor.
     */
    val matterComment by lazy {
        savedStateHandle.get<String>(KEY_MATTER_COMMENT) ?: ""
    }

    /**
     * 指定されたメモでスケジュールを更新。
     *
     * @param newMatterMemo 新しく設定するメモテキスト
     */
    fun saveMatterMemo(newMatterMemo: String) {
        matterId?.let { id ->
            viewModelScope.launch {
                // The loading state is set inside the coroutine, before the suspending update
                // call. Each call launches its own coroutine.
                mutableState.update { it.withLoadingToSave() }
                when (val result = updateMatterMemo.updateScheduleText(
                    id.value,
                    newMatterMemo
                )) {
                    is Result.Success<*> -> mutableState.update { currentState ->
                        currentState.withNewMatterMemo(newMatterMemo)
                    }
                    is Result.Error<*> -> mutableState.update { currentState ->
                        currentState.withUpdateError(result.cause)
                    }
                    // Loading and Empty results leave the loading state from withLoadingToSave in
                    // place.
                    Result.Loading.INSTANCE -> {}
                    Result.Empty.INSTANCE -> {}
                }
            }
        }
    }

    companion object {
        /**
         * These keys must match the ones the navigating screen writes into the SavedStateHandle.
         * The matter id key has the same text in the other view models here.
         */
        const val KEY_MATTER_ID = "MatterId"
        const val KEY_MATTER_COMMENT = "MatterComment"
    }
}
