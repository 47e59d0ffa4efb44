/*
 * Cold flow mapping each UI state to its uiModelList. Every collect starts a new collection of
 * source.
 */
package app.spotdetail.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ListFlow(private val source: Flow<MapSpotDetailContentUiState>) :
    Flow<List<*>> {

    override suspend fun collect(collector: FlowCollector<List<*>>) {
        source.collect(ListFlowCollector(collector))
    }
}
