package app.spotdetail.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow: each collect starts a new upstream collection, with every item passed through
 * SpotIdFlowCollector.
 */
public class LoadMappedFlow(
  private val upstream: Flow<Load<SpotDetailState>?>,
) : Flow<Load<SpotId>?> {
  override suspend fun collect(collector: FlowCollector<Load<SpotId>?>) {
    upstream.collect(SpotIdFlowCollector(collector))
  }
}
