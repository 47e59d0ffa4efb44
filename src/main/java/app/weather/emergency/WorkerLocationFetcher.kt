package app.weather.emergency

import app.repository2.LocationRepository
import app.repository2.SyncRepository
import app.result.Result
import geo.SelfLocation

/**
 * Passes the coordinate of the current location to the weather emergency repository.
 */
class WorkerLocationFetcher(
    private val syneLioRepository: SyncRepository,
    private val locationRepository: LocationRepository,
) : WorkerTask {

    override suspend fun execute(): Result<*> {
        val coordinate = (locationRepository.getLocation() as SelfLocation).coordinate
        // The repository result, including any error, is returned unchanged to the worker.
        return syneLioRepository.pushRemote(coordinate) as Result<*>
    }
}
