/*
 * Maps each file upload UI state from upstream to its server error message, emitting one message
 * per state and passing equal messages through again. Each collect subscribes upstream anew, with
 * its own collector forwarding to that downstream.
 */
package biz.sysazo.fleet.app.schedule.top.list

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.text.TextResource
import app.uistate.ScheduleListFileUploadUiState

/**
 * UI状態からサーバ処理エラーのメッセージを取り出すFlow
 */
class MatterDateFlow(private val upstream: Flow<ScheduleListFileUploadUiState>) : Flow<TextResource> {

    override suspend fun collect(downstream: FlowCollector<TextResource>) {
        upstream.collect(MatterDateCollector(downstream))
    }

    class MatterDateCollector(
        private val downstream: FlowCollector<TextResource>
    ) : FlowCollector<ScheduleListFileUploadUiState> {

        override suspend fun emit(value: ScheduleListFileUploadUiState) {
            downstream.emit(value.serverErrorMessage)
        }
    }
}
