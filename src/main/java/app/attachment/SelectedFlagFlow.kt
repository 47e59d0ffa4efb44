/*
 * A Flow<Boolean> that, on each collect, collects the upstream state flow through
 * SelectedFlagCollector; repeated equal values are all passed on.
 */
package app.attachment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SelectedFlagFlow(
    private val flow: Flow<MatterVisitDetailFileUploadUiState>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(SelectedFlagCollector(collector))
    }
}
