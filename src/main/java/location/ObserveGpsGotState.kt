package location

import kotlinx.coroutines.flow.Flow

/**
 * Streams whether the last fix came from GPS.
 */
interface ObserveGpsGotState {
    fun observe(): Flow<Boolean>

    operator fun invoke(): Flow<Boolean> = observe()
}
