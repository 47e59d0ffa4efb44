package zc

import app.map.core.MapStateOperator
import kotlinx.coroutines.flow.Flow
import map.ui.MapVicsUiState

/**
 * Holds the traffic-information time state that VicsTimeView shows; the flow is read from the
 * operator once, at construction.
 */
class VicsStateHolder(mapStateOperator: MapStateOperator) {
    @Suppress("UNCHECKED_CAST")
    val stateFlow: Flow<MapVicsUiState> = mapStateOperator.observeVicsState() as Flow<MapVicsUiState>
}
