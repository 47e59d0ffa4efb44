/*
 * Saves the link between a car type and its route lines in the background. The car type name is
 * resolved to an id through the synchronized car type masters. That id and the route line ids,
 * converted to Int, are saved together as one key.
 */
package app.ralsavan

import app.repository2.RouteGeoJsonKeyRepository
import app.repository2.Synchronizable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import route.designated.RalsaVanGeoJsonKey
import vehicle.type.CarTypeMasters

/**
 * 規定ルート GeoJsonキー 更新用RepositoryImpl
 */
class RalsaVanCarTypeUpdater constructor(
    private val ralsaVanGeoJsonKeyRepository: RouteGeoJsonKeyRepository,
    private val carTypeRepository: Synchronizable,
    private val applicationCoroutineScope: CoroutineScope
) : RalsaVanCarTypeSync {

    /**
     * 車種を設定する
     */
    override fun updateCarTypes(carTypeName: String?, routeLineIds: List<String>?) {
        // A null or empty name or list returns before any coroutine starts, so no key is written
        // and any earlier key stays as it was.
        if (carTypeName.isNullOrEmpty() || routeLineIds.isNullOrEmpty()) {
            return
        }

        // The method returns at once and the sync and save run later on the application scope, so
        // callers cannot assume the key is saved on return.
        applicationCoroutineScope.launch {
            // A non-numeric id such as "12a" makes toInt throw inside the coroutine before
            // saveKey, so nothing is saved for that call.
            val convertedCarTypes = routeLineIds.map { it.toInt() }
            ralsaVanGeoJsonKeyRepository.saveKey(
                RalsaVanGeoJsonKey(
                    (carTypeRepository.sync() as CarTypeMasters).getCarType(carTypeName).carTypeId,
                    convertedCarTypes
                )
            )
        }
    }
}
