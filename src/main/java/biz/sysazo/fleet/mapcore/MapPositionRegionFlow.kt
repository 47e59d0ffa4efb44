/*
 * Adapts a flow of map position UI states into a flow of regions. Each collection collects the
 * upstream once, through a wrapper that re-emits every upstream value's specifiedRegion to the
 * downstream collector, in the same order.
 */
package biz.sysazo.fleet.mapcore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import map.ui.MapPositionUiState

class MapPositionRegionFlow(
    private val upstream: Flow<MapPositionUiState>,
) : Flow<MapPositionUiState.Region> {

    override suspend fun collect(collector: FlowCollector<MapPositionUiState.Region>) {
        upstream.collect(RegionCollector(collector))
    }

    private class RegionCollector(
        private val downstream: FlowCollector<MapPositionUiState.Region>,
    ) : FlowCollector<MapPositionUiState> {

        override suspend fun emit(value: MapPositionUiState) {
            downstream.emit(value.specifiedRegion)
        }
    }
}
