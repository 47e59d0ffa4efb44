/*
 * Reads the DAO's pending link rows as car type entities on the I/O dispatcher and maps each one
 * to a CarType model.
 */
package app.matter

import app.entity.CarTypeEntity
import app.storage.AppLinkQueryDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.TokenStore
import vehicle.type.CarType

class CarTypeRepository(
  private val carTypeDao: AppLinkQueryDao,
  private val ioDispatcher: CoroutineDispatcher,
) : TokenStore {

  override suspend fun loadToken(): List<CarType> = withContext(ioDispatcher) {
    (carTypeDao.getPendingLinks() as List<CarTypeEntity>).map { it.toModel() }
  }
}
