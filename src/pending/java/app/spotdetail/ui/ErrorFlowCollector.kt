package app.spotdetail.ui

import kotlinx.coroutines.flow.FlowCollector

public class ErrorFlowCollector(private val downstream: FlowCollector<Boolean>) :
  FlowCollector<SpotDetailState> {
  /**
   * Forwards isError for every state and never filters out repeated values.
   */
  override suspend fun emit(value: SpotDetailState): Unit = downstream
    .emit(value.isError)
}
