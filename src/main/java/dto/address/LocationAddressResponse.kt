/*
 * Serializable address response holding integer lon and lat, which toModel turns into the app's
 * Address. level defaults to an empty string when it is absent from the input. A null addressCode
 * becomes an empty string in the model.
 */
package dto.address

import app.address.Address
import geo.GeoCoordinate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("biz.sysazo.fleet.infra.connection.dto.address.LocationAddressResponse")
data class LocationAddressResponse(
    val address: String,
    val addressKana: String,
    val addressCode: String?,
    val lon: Int,
    val lat: Int,
    val level: String = "",
) {
    /**
     * Note that of() takes lat first, while the constructor lists lon before lat.
     */
    fun toModel(): Address {
        // of() takes each value through Degree's milliseconds-or-unspecified rule.
        val coordinate = GeoCoordinate.of(lat, lon)
        return Address(
            address,
            addressKana,
            addressCode.orEmpty(),
            coordinate,
        )
    }
}
