package app.weather.emergency

import app.repository2.SyncRepository

/**
 * Clears the weather emergency stored in the weather emergency repository.
 */
class SyneLioClearer(
    private val syneLioRepository: SyncRepository,
) : MatterAutoUpdater {

    override suspend fun invoke() {
        syneLioRepository.clearLocal()
    }
}
