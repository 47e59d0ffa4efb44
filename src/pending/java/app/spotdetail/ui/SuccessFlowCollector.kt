package app.spotdetail.ui

import kotlinx.coroutines.flow.FlowCollector

public class SuccessFlowCollector(private val downstream: FlowCollector<Boolean>) :
  FlowCollector<SpotDetailState> {
  /**
   * Forwards isSuccess for every state and never filters out repeated values.
   */
  override suspend fun emit(value: SpotDetailState): Unit = downstream
    .emit(value.isSuccess)
}
