package app.location2

import geo.SelfLocation
import kotlinx.coroutines.flow.Flow

/**
 * Streams the self location as the map shows it.
 */
interface MatterCardMenuUseCase {
    fun observeLocation(): Flow<SelfLocation>
}
