package app.spotdetail.ui

import kotlinx.coroutines.flow.FlowCollector

public class WarningFlowCollector(private val downstream: FlowCollector<Boolean>) :
  FlowCollector<SpotDetailState> {
  /**
   * Forwards isWarning for every state and never filters out repeated values.
   */
  override suspend fun emit(value: SpotDetailState): Unit = downstream
    .emit(value.isWarning)
}
