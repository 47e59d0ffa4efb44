/*
 * Maps each upload UI state to its isFileUploading value and emits it downstream unchanged, one
 * per state.
 */
package app.attachment

import kotlinx.coroutines.flow.FlowCollector

internal class SelectedFlagCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<MatterVisitDetailFileUploadUiState> {
    override suspend fun emit(value: MatterVisitDetailFileUploadUiState) {
        collector.emit(value.isFileUploading)
    }
}
