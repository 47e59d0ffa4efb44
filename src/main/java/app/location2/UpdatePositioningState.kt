package app.location2

/**
 * Records whether positioning is running.
 */
interface UpdatePositioningState {
    suspend fun execute(isPositioning: Boolean)
}
