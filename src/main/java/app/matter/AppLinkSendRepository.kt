package app.matter

import app.entity.AppLinkSendEntity
import app.storage.AppLinkSendDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class AppLinkSendRepository(
  private val appLinkSendDao: AppLinkSendDao,
  private val ioDispatcher: CoroutineDispatcher
) {

  suspend fun getPendingAppLinks() =
    (withContext(ioDispatcher) { appLinkSendDao.getAllAppLinks() } as List<AppLinkSendEntity>)
      .mapNotNull { it.toDomain() }
}
