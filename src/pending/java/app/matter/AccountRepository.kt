package app.matter

import app.storage.WeatherRefresher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.SessionStore

class AccountRepository(
  private val accountDao: WeatherRefresher,
  private val ioDispatcher: CoroutineDispatcher,
) : SessionStore<WorkerStatus, CarTypeCode> {

  /**
   * Both loads read the same refresh() result, and a null from it gives null here rather than an
   * error.
   */
  override suspend fun loadSession(): WorkerStatus? = withContext(ioDispatcher) {

    accountDao.refresh()?.getWorkerStatus()
  }

  override suspend fun clearSession(): CarTypeCode? = withContext(ioDispatcher) {

    accountDao.refresh()?.getCarTypeCode()
  }
}
