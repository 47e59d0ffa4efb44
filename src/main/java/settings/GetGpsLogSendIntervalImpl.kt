package settings

import biz.sysazo.fleet.app.AppDataStore

/**
 * The company setting's navigation log interval ("naviloginterval"), as the master data last stored
 * it in the app data store.
 */
class GetGpsLogSendIntervalImpl(
    private val appDataStore: AppDataStore,
) : GetGpsLogSendInterval {
    override suspend fun invoke(): Int = appDataStore.loginInterval
}
