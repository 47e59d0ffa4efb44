package app.weather.emergency

import app.repository2.SyncRepository
import weather.emergency.SyneLio

/**
 * Stores the latest weather emergency in the weather emergency repository.
 */
class SyneLioSaver(
    private val syneLioRepository: SyncRepository,
) : MatterCardMenuUseCase {

    override suspend fun invoke(emergency: SyneLio) {
        syneLioRepository.saveSyncState(emergency)
    }
}
