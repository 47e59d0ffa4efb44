/*
 * Maps each upload UI state to its succeededUploadFile flag, emitting once per upstream state and
 * keeping repeated values. Collection is cold: each collect starts its own upstream collection
 * through a new collector.
 */
package biz.sysazo.fleet.app.schedule.top.list

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.uistate.ScheduleListFileUploadUiState

/**
 * UI状態からファイルアップロードが成功したかを取り出すFlow
 */
class TelvaNiaFilterFlow(private val upstream: Flow<ScheduleListFileUploadUiState>) : Flow<Boolean> {

    override suspend fun collect(downstream: FlowCollector<Boolean>) {
        upstream.collect(TelvaNiaFilterCollector(downstream))
    }

    class TelvaNiaFilterCollector(
        private val downstream: FlowCollector<Boolean>
    ) : FlowCollector<ScheduleListFileUploadUiState> {

        override suspend fun emit(value: ScheduleListFileUploadUiState) {
            downstream.emit(value.succeededUploadFile)
        }
    }
}
