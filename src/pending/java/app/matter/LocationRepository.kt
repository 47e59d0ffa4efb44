package app.matter

import app.entity.LocationEntity
import app.storage.LocationHistoryDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.Refreshable

class LocationRepository(
  private val locationDao: LocationHistoryDao,
  private val ioDispatcher: CoroutineDispatcher,
) : Refreshable<LocationModel> {

  // Falls back to the default location when none is stored.
  override suspend fun refresh(): LocationModel? = (withContext(ioDispatcher) {
    // Only the DAO read runs on ioDispatcher. The fallback and conversion run on the caller's
    // context.
    locationDao.getFirst()
  } ?: LocationEntity.getDefault()).toLocationModel()

}
