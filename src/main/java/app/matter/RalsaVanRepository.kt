/*
 * Loads the vans stored for a car type key on the I/O dispatcher as RalsaVan models.
 */
package app.matter

import app.storage.RalsaVanDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.IndexStore
import route.designated.RalsaVan

class RalsaVanRepository(
  private val ralsaVanDao: RalsaVanDao,
  private val ioDispatcher: CoroutineDispatcher,
) : IndexStore {

  override suspend fun loadIndex(key: Int): List<RalsaVan> = withContext(ioDispatcher) {
    // The key is queried as its decimal string, so 3 becomes "3"; a null result throws
    // NullPointerException.
    ralsaVanDao.findByCarType(key.toString())!!.map { it.toModel() }
  }
}
