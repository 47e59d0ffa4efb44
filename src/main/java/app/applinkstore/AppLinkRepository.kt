package app.applinkstore

import app.applink.AppLinkSendSetting

/**
 * The stored app-link send settings, in the order their items are matched.
 */
interface AppLinkRepository {
    suspend fun handle(): AppLinkSendSetting
}
