/*
 * Maps each file upload UI state from the upstream flow to its internal error message, one output
 * per input, with no filtering or removal of repeated values. The flow is cold: every collect call
 * collects upstream anew through a fresh collector bound to that downstream.
 */
package biz.sysazo.fleet.app.schedule.top.list

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.text.TextResource
import app.uistate.ScheduleListFileUploadUiState

/**
 * UI状態から内部処理エラーのメッセージを取り出すFlow
 */
class MatterCardFlow(private val upstream: Flow<ScheduleListFileUploadUiState>) : Flow<TextResource> {

    override suspend fun collect(downstream: FlowCollector<TextResource>) {
        upstream.collect(MatterCardCollector(downstream))
    }

    class MatterCardCollector(
        private val downstream: FlowCollector<TextResource>
    ) : FlowCollector<ScheduleListFileUploadUiState> {

        /**
         * Each emit suspends until the downstream has taken the message.
         */
        override suspend fun emit(value: ScheduleListFileUploadUiState) {
            downstream.emit(value.internalErrorMessage)
        }
    }
}
