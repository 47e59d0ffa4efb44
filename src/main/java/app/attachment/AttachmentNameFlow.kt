/*
 * A Flow of path strings that, on each collect, collects the upstream state flow through
 * AttachmentNameCollector, passing every value on in order.
 */
package app.attachment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AttachmentNameFlow(
    private val flow: Flow<MatterVisitDetailFileUploadUiState>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(AttachmentNameCollector(collector))
    }
}
