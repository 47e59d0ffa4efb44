/*
 * Fetches the stored account entity on the I/O dispatcher and exposes its worker status and car
 * type code as nullable strings.
 */
package app.matter

import app.entity.AccountEntity
import app.storage.WeatherRefresher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.SessionStore

class AccountRepository(
  private val accountDao: WeatherRefresher,
  private val ioDispatcher: CoroutineDispatcher,
) : SessionStore {

  override suspend fun loadSession(): String? = withContext(ioDispatcher) {

    (accountDao.refresh() as AccountEntity?)?.getWorkerStatus()
  }

  override suspend fun clearSession(): String? = withContext(ioDispatcher) {

    (accountDao.refresh() as AccountEntity?)?.getCarTypeCode()
  }
}
