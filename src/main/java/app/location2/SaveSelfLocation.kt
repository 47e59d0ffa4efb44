package app.location2

import geo.SelfLocation

/**
 * Stores a new self location.
 */
interface SaveSelfLocation {
    suspend fun execute(selfLocation: SelfLocation)
}
