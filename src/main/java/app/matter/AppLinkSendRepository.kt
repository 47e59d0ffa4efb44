/*
 * Loads all stored app-link send rows on the I/O dispatcher and wraps their domain forms in an
 * AppLinkSendSetting.
 */
package app.matter

import app.applink.AppLinkSendSetting
import app.applinkstore.AppLinkRepository
import app.entity.AppLinkSendEntity
import app.storage.AppLinkSendDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class AppLinkSendRepository(
  private val appLinkSendDao: AppLinkSendDao,
  private val ioDispatcher: CoroutineDispatcher
) : AppLinkRepository {

  override suspend fun handle() = AppLinkSendSetting(getPendingAppLinks())

  suspend fun getPendingAppLinks() =
    (withContext(ioDispatcher) { appLinkSendDao.getAllAppLinks() } as List<AppLinkSendEntity>)
      .mapNotNull { it.toDomain() }
}
