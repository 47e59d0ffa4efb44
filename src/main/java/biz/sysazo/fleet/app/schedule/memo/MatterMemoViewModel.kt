/*
 * Loads the memo of one matter by its id and holds it in MatterMemoUiState for the comment dialog.
 * The id and the editable flag come lazily from the SavedStateHandle. fetchMatterMemo runs at most
 * one fetch at a time and skips the fetch once a memo is stored. reset cancels any running fetch
 * and resets the state so that a fetch can start again. setMatterMemo writes text into the state
 * directly, without fetching.
 */
package biz.sysazo.fleet.app.schedule.memo

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.schedule.ScheduleByIdFetcher
import app.matter.memo.MatterMemoUiState
import app.matter4.MatterId
import app.result.Result
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * コメント更新ダイアログ用ViewModel。
 * @param savedStateHandle 画面遷移時に渡された引数を解析するハンドル。
 * @param fetchMatterMemoUseCase コメントを取得するUseCase。
 */
class MatterMemoViewModel(
    savedStateHandle: SavedStateHandle,
    private val fetchMatterMemoUseCase: ScheduleByIdFetcher
) : ViewModel() {

    private val mutableState = MutableStateFlow(MatterMemoUiState())
    val uiState = mutableState.asStateFlow()

    val matterId by lazy { savedStateHandle.get<MatterId>(KEY_MATTER_ID) }

    /**
     * A missing flag defaults to false.
     */
    val isEditable by lazy { savedStateHandle.get<Boolean>(KEY_IS_EDITABLE) ?: false }

    // コメント取得処理。二重実行の防止、取得済みコメントは更新しないため、jobで制御
    private var job: Job? = null

    /**
     * 処理状態をリセットする。
     */
    fun reset() {
        // A coroutine cancelled before its last step never clears job itself, so job is nulled
        // here as well.
        job?.cancel()
        job = null
        // The next fetchMatterMemo runs only if the reset state has a null matterMemo, because
        // that is one of its two guards.
        mutableState.update { it.reset() }
    }

    /**
     * コメントを取得する。
     */
    fun fetchMatterMemo() {
        // 取得済みのデータか、コメント取得処理が実行中なら、重複実行しない
        if (mutableState.value.matterMemo != null || job != null) {
            // For example, a second call made while the first fetch is still suspended returns
            // here, because job is non-null.
            return
        }

        // 案件IDを指定して詳細取得。
        matterId?.let { id ->
            job = viewModelScope.launch {
                mutableState.update { it.withLoading() }
                // Success is expected to carry a String. The cast in that branch throws
                // ClassCastException for any other value.
                when (val result = fetchMatterMemoUseCase.fetchScheduleById(id.value)) {
                    is Result.Success<*> -> mutableState.update { currentState ->
                        currentState.withMatterMemoOnly(result.value as String)
                    }
                    is Result.Error<*> -> mutableState.update { currentState ->
                        currentState.withFetchError(result.cause)
                    }
                    // Loading and Empty leave the state as withLoading set it. The job is still
                    // cleared below, so a later call can fetch again.
                    Result.Loading.INSTANCE -> {}
                    Result.Empty.INSTANCE -> {}
                }
                // Reached after every branch, Error included. After a failure, only a stored memo
                // can block a later fetch.
                job = null
            }
        }
    }

    /**
     * 状態をUIへ反映する。
     */
    fun setMatterMemo(matterMemo: String) =
        mutableState.update { it.withMatterMemo(matterMemo) }

    companion object {
        /**
         * Each key must match the name used by the caller that fills the SavedStateHandle.
         */
        const val KEY_MATTER_ID = "MatterId"
        const val KEY_IS_EDITABLE = "isEditable"
    }
}
