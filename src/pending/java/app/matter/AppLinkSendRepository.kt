package app.matter

import app.applink.AppLinkSendSettingItem
import app.storage.AppLinkSendDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import util.task.SuspendableTask

class AppLinkSendRepository(
  private val appLinkSendDao: AppLinkSendDao,
  private val ioDispatcher: CoroutineDispatcher
) : SuspendableTask<AppLinkSendSettingItem> {

  override suspend fun getPendingAppLinks() =
    withContext(ioDispatcher) { appLinkSendDao.getAllAppLinks() }
      .mapNotNull { it.toDomain() }
}
