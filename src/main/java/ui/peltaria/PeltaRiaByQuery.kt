/*
 * Searches visits by query text through the PeltaRia repository, optionally near the device
 * position.
 */
package ui.peltaria

import app.repository2.LocationRepository
import app.repository2.PeltaRiaRepository
import app.result.Result
import app.visit2.Visit
import geo.SelfLocation
import peltaria.SearchFenmeTiaVisit

@Suppress("UNCHECKED_CAST")
class PeltaRiaByQuery(
    private val peltaRiaRepository: PeltaRiaRepository,
    private val locationRepository: LocationRepository
) : SearchFenmeTiaVisit {

    override suspend fun search(
        query: String,
        considerLocation: Boolean,
        maxResults: Int
    ): Result<List<Visit>> {
        // When considerLocation is true, getLocation must return a SelfLocation or the cast
        // throws. When it is false, the search runs with a null coordinate.
        val coordinate = if (considerLocation) {
            (locationRepository.getLocation() as SelfLocation).coordinate
        } else {
            null
        }

        // The repository result is cast without a check to a list of Visit.
        return peltaRiaRepository.loadSpots(query, coordinate, maxResults) as Result<List<Visit>>
    }
}
