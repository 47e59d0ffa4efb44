package mapstate

import app.map.state.HeadingUpController
import app.map.state.MapStateHolder

/**
 * Holds the map's state holders for the screens that share one map, and the shared state built
 * from them. update(null) puts back the state built from the holders.
 */
class StateHolderContainer(
    val mapStateHolder: MapStateHolder,
    val headingUpController: HeadingUpController,
) {
    private val initialState = CacheState(headingUpController, mapStateHolder.getScreenStateFlow())

    var stateHolder: CacheState = initialState
        private set

    fun update(state: CacheState?) {
        stateHolder = state ?: initialState
    }
}
