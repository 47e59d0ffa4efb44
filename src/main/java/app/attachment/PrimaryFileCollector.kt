/*
 * Maps each upload UI state to its fileUploadUploadInternalErrorMessage TextResource and emits it
 * downstream, one value per state received.
 */
package app.attachment

import app.text.TextResource
import kotlinx.coroutines.flow.FlowCollector

internal class PrimaryFileCollector(
    private val collector: FlowCollector<TextResource>,
) : FlowCollector<MatterVisitDetailFileUploadUiState> {
    override suspend fun emit(value: MatterVisitDetailFileUploadUiState) {
        collector.emit(value.fileUploadUploadInternalErrorMessage)
    }
}
