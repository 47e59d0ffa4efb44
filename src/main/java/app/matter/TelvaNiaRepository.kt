/*
 * Serves TelvaNia models from the status DAO, both single lookups by int key and full listings,
 * each read on the I/O dispatcher.
 */
package app.matter

import app.repository.SuspendDataSource
import app.storage.TelvaNiaDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import matter.TelvaNia

class TelvaNiaRepository(
  private val telvaNiaDao: TelvaNiaDao,
  private val ioDispatcher: CoroutineDispatcher,
) : SuspendDataSource<Int, TelvaNia> {

  override suspend fun loadItem(key: Int): TelvaNia? = withContext(ioDispatcher) {
    telvaNiaDao.getStatusById(key)
  }?.toTelvaNia()

  override suspend fun loadAll(): List<TelvaNia> = withContext(ioDispatcher) {
    telvaNiaDao.getAllStatuses()
  }.map { it.toTelvaNia() }
}
