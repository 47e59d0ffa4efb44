/*
 * Maps each upload UI state to its downloadedFileUploadFilePath string and emits it downstream,
 * one value per state received.
 */
package app.attachment

import kotlinx.coroutines.flow.FlowCollector

internal class AttachmentNameCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<MatterVisitDetailFileUploadUiState> {
    override suspend fun emit(value: MatterVisitDetailFileUploadUiState) {
        collector.emit(value.downloadedFileUploadFilePath)
    }
}
