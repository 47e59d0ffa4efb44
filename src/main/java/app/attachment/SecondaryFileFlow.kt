/*
 * A Flow<TextResource> that, on each collect, collects the upstream state flow through
 * SecondaryFileCollector, passing every mapped value on in order.
 */
package app.attachment

import app.text.TextResource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SecondaryFileFlow(
    private val flow: Flow<MatterVisitDetailFileUploadUiState>,
) : Flow<TextResource> {
    override suspend fun collect(collector: FlowCollector<TextResource>) {
        flow.collect(SecondaryFileCollector(collector))
    }
}
