package app.location2

import geo.SelfLocation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import repository.ProfileStore

/**
 * Reads the latest self location from the in-memory location cache.
 */
class GetCachedSelfLocation(
    private val locationCache: ProfileStore,
) : GetLatestSelfLocation {
    @Suppress("UNCHECKED_CAST")
    override suspend fun execute(): SelfLocation = (locationCache.observeProfile() as Flow<SelfLocation>).first()
}
