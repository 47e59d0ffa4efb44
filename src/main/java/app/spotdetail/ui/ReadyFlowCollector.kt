package app.spotdetail.ui

import kotlinx.coroutines.flow.FlowCollector

public class ReadyFlowCollector(private val downstream: FlowCollector<Boolean>) :
  FlowCollector<MapSpotDetailContentUiState> {
  /**
   * Forwards isDetailOpened for every state and never filters out repeated values.
   */
  override suspend fun emit(value: MapSpotDetailContentUiState): Unit = downstream
    .emit(value.isDetailOpened)
}
