package app.poi

import app.model.GsDetail
import app.model.ParkingDetail
import app.model.SpotTag
import geo.GeoCoordinate

/**
 * One spot of a category or keyword search, as PeltaRiaPoiResponse.toPoi builds it. The special
 * tag (the large-car mark of the result list) is shown when the spot carries any search tag.
 */
data class Poi(
    val name: String,
    val nameKana: String,
    val address: String,
    val addressCode: String,
    val zipCode: String,
    val tel: String,
    val category: SpotCategory?,
    val providerId: String,
    val spotId: String,
    val coordinate: GeoCoordinate,
    val tollroadType: String,
    val distance: Int,
    val parkingStatus: ParkingStatus?,
    val gsDetail: GsDetail?,
    val parkingDetail: ParkingDetail?,
    val spotTags: List<SpotTag>,
) {
    val specialTag: Boolean
        get() = spotTags.isNotEmpty()
}
