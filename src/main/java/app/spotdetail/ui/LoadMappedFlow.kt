/*
 * Turns the UI state flow into a flow of nullable GeoCoordinate values.
 */
package app.spotdetail.ui

import geo.GeoCoordinate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class LoadMappedFlow(
  private val upstream: Flow<MapSpotDetailContentUiState>,
) : Flow<GeoCoordinate?> {
  override suspend fun collect(collector: FlowCollector<GeoCoordinate?>) {
    // Each collection wraps the downstream in a new SpotIdFlowCollector.
    upstream.collect(SpotIdFlowCollector(collector))
  }
}
