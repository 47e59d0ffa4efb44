/*
 * Refreshes the stored location: requests a fresh one, advances it through RetryState.next with
 * the cache flag, and saves the result.
 */
package app.location2

import app.repository2.GpsRepository
import geo.RetryState

class GpsRefresher(
    private val gpsRepository: GpsRepository,
) : UpdateGpsGotState {
    override suspend fun execute(
        shouldUpdateCache: Boolean,
    ) {
        val freshLocation = gpsRepository.requestLocation()
        gpsRepository.saveLocation(
            (freshLocation as RetryState).next(shouldUpdateCache),
        )
    }
}
