package location

import geo.SelfLocation
import kotlinx.coroutines.flow.Flow

/**
 * Streams the self location as it changes.
 */
interface ObserveSelfLocation {
    fun observe(): Flow<SelfLocation>
}
