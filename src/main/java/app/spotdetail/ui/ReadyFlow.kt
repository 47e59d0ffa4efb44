/*
 * Maps each upstream UI state to its isDetailOpened flag as a Boolean flow, with repeated values
 * included.
 */
package app.spotdetail.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class ReadyFlow(private val upstream: Flow<MapSpotDetailContentUiState>) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) = upstream
    .collect(ReadyFlowCollector(collector))
}
