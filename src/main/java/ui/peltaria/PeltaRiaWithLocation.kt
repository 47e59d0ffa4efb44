/*
 * Searches stations by query text through the PeltaRia repository's fetchSpots, optionally near
 * the device position.
 */
package ui.peltaria

import app.repository2.LocationRepository
import app.repository2.PeltaRiaRepository
import app.result.Result
import app.station.Station
import geo.SelfLocation
import peltaria.SearchFenmeTiaStation

@Suppress("UNCHECKED_CAST")
class PeltaRiaWithLocation(
    private val peltaRiaRepository: PeltaRiaRepository,
    private val locationRepository: LocationRepository
) : SearchFenmeTiaStation {

    override suspend fun search(
        query: String,
        considerLocation: Boolean,
        maxResults: Int
    ): Result<List<Station>> {
        // When considerLocation is true, getLocation must yield a SelfLocation, or the cast
        // throws. When it is false, no location is read and the coordinate is null.
        val coordinate = if (considerLocation) {
            (locationRepository.getLocation() as SelfLocation).coordinate
        } else {
            null
        }

        // The repository result is cast without a check to a list of Station.
        return peltaRiaRepository.fetchSpots(query, coordinate, maxResults) as Result<List<Station>>
    }
}
