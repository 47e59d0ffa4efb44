/*
 * Syncs by loading the token store's list and wrapping it in CarTypeMasters.
 */
package app.repository2

import repository.TokenStore
import vehicle.type.CarTypeMasters

class CarTypeRepository(
    private val carTypeDataSource: TokenStore
) : Synchronizable {

    override suspend fun sync() = CarTypeMasters(carTypeDataSource.loadToken() as List<*>)
}
