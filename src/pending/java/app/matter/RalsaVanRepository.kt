package app.matter

import app.storage.RalsaVanDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.IndexStore

class RalsaVanRepository(
  private val ralsaVanDao: RalsaVanDao,
  private val ioDispatcher: CoroutineDispatcher,
) : IndexStore<Int, RalsaVanModel, XIP> {

  override suspend fun loadIndex(key: Int): List<RalsaVanModel> = withContext(ioDispatcher) {
    // The DAO matches car type as text, so key 12 is queried as "12".
    ralsaVanDao.findByCarType(key.toString()).map { it.toModel() }
  }
}
