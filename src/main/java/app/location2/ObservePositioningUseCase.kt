package app.location2

import kotlinx.coroutines.flow.Flow

/**
 * Streams whether positioning is running.
 */
interface ObservePositioningUseCase {
    fun observe(): Flow<Boolean>

    operator fun invoke(): Flow<Boolean> = observe()
}
