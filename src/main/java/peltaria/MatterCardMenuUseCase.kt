package peltaria

import app.repository2.PeltaRiaRepository
import kotlinx.coroutines.flow.Flow

/**
 * Whether the spot search looks around the map position, as saved.
 */
class MatterCardMenuUseCase(
    private val peltaRiaRepository: PeltaRiaRepository,
) {
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(): Flow<Boolean> = peltaRiaRepository.observeSpots() as Flow<Boolean>
}
