/*
 * Builds a flow of rainfall query inputs from the designated routes for one car type. When the
 * company route type is not RalsaVan, the flow is empty. Otherwise a stored key supplies the car
 * type id and the enabled route line ids. Without a key, the id comes from the car type masters,
 * looked up with the account value. Routes are fetched once when getStatuses runs, while GeoJson
 * is fetched per route only as the returned flow is collected.
 */
package app.ralsavan

import app.repository2.AccountRepository
import app.repository2.AppRepository
import app.repository2.IntKeyRepository
import app.repository2.PagedFetcher
import app.repository2.RouteGeoJsonKeyRepository
import app.repository2.Synchronizable
import app.route2.RouteType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import route.designated.RalsaVan
import route.designated.RalsaVanGeoJsonKey
import route.designated.RainfallQuery
import route.designated.TermStatus
import vehicle.type.CarTypeMasters

/**
 * 規定ルート・ステータス取得Repository実装クラス
 */
class RalsaVanStatusRepository constructor(
    private val companySettingsRepository: AppRepository,
    private val accountRepository: AccountRepository,
    private val carTypeRepository: Synchronizable,
    private val ralsaVanGeoJsonKeyRepository: RouteGeoJsonKeyRepository,
    private val ralsaVanRepository: IntKeyRepository,
    private val ralsaVanGeoJsonRepository: PagedFetcher
) : RalsaVanStatusSource {

    /**
     * ルートで絞り込んだ際にキーがない場合の対策
     */
    private suspend fun fetchGeoJson() =
        (carTypeRepository.sync() as CarTypeMasters).getCarType(accountRepository.deleteAccount() as String?).carTypeId


    override suspend fun getStatuses(): Flow<RainfallQuery?> {
        // 規定ルート改
        if (!(companySettingsRepository.registerDevice() as RouteType).isRalsaVan) {
            // 処理不要
            return emptyFlow()
        }

        // 規定ルート改のキーを取得する
        val key = ralsaVanGeoJsonKeyRepository.clearKey() as RalsaVanGeoJsonKey?
        val carTypeId = key?.carTypeId ?: fetchGeoJson()
        // With no key this list is empty, so contains is false for every route and all of them end
        // up in invalidRoutes, emitted as INACTIVE.
        val routeLineIds = key?.routeLineIdList ?: emptyList<Any?>()

        // 規定ルートを取得する
        val routes = ralsaVanRepository.fetchItem(carTypeId) as List<RalsaVan>

        // 有効なルート
        val availableRoutes = routes.filter { routeLineIds.contains(it.routeLineId) }

        // 無効なルート
        val invalidRoutes = routes.filter { routeLineIds.contains(it.routeLineId).not() }

        // GeoJsonを取得して規定ルート降雨量問合せ入力に変換する
        return flow {
            // Active routes are emitted first, then inactive ones, each group in fetchItem order;
            // routes A, B, C with key ids [B] emit B ACTIVE, A INACTIVE, C INACTIVE.
            availableRoutes.forEach { route ->
                val geoJson =
                    ralsaVanGeoJsonRepository.fetchPage(route.carTypeId, route.routeLineId) as String?
                if (geoJson != null) {
                    emit(RainfallQuery(geoJson, TermStatus.ACTIVE))
                } else {
                    // A missing GeoJson emits null rather than skipping the route, so collectors
                    // get one element per route and must handle null.
                    emit(null)
                }
            }
            // Inactive routes still cost one fetchPage call each during collection.
            invalidRoutes.forEach { route ->
                val geoJson =
                    ralsaVanGeoJsonRepository.fetchPage(route.carTypeId, route.routeLineId) as String?
                if (geoJson != null) {
                    emit(RainfallQuery(geoJson, TermStatus.INACTIVE))
                } else {
                    emit(null)
                }
            }
        }
    }
}
