/*
 * Turns each upload UI state into its fileUploading flag, emitting once per upstream state, so the
 * same value can arrive several times in a row. Collection is cold and starts a new upstream
 * collection for every downstream.
 */
package biz.sysazo.fleet.app.schedule.top.list

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.uistate.ScheduleListFileUploadUiState

/**
 * UI状態からファイルアップロード中かを取り出すFlow
 */
class MatterFilterFlow(private val upstream: Flow<ScheduleListFileUploadUiState>) : Flow<Boolean> {

    override suspend fun collect(downstream: FlowCollector<Boolean>) {
        upstream.collect(MatterFilterCollector(downstream))
    }

    class MatterFilterCollector(
        private val downstream: FlowCollector<Boolean>
    ) : FlowCollector<ScheduleListFileUploadUiState> {

        override suspend fun emit(value: ScheduleListFileUploadUiState) {
            downstream.emit(value.fileUploading)
        }
    }
}
