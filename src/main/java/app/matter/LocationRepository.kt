/*
 * Reads the first stored location on the I/O dispatcher and converts it to a SelfLocation model.
 */
package app.matter

import app.entity.LocationEntity
import app.storage.LocationHistoryDao
import geo.SelfLocation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.Refreshable

class LocationRepository(
  private val locationDao: LocationHistoryDao,
  private val ioDispatcher: CoroutineDispatcher,
) : Refreshable {

  // Falls back to the default location when none is stored.
  override suspend fun refresh(): SelfLocation? = (withContext(ioDispatcher) {
    // Only the DAO read switches dispatcher; the fallback and conversion run on the caller's
    // context.
    locationDao.getFirst()
  } ?: LocationEntity.getDefault()).toLocationModel()

}
