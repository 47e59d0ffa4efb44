package app.entity

import geo.GeoCoordinate
import office.Office

/**
 * A row of office_data_t. Coordinates are kept in milliseconds of arc, as GeoCoordinate holds
 * them; a missing one reads back as -1.
 */
class OfficeEntity(
    val officeId: Long,
    val officeCode: String?,
    val officeName: String?,
    val officeNameKana: String?,
    val address: String?,
    val zipCode: String?,
    val tel: String?,
    val latitude: Int?,
    val longitude: Int?,
) {
    fun toOffice(): Office = Office(
        officeId,
        officeCode,
        officeName,
        officeNameKana,
        address,
        zipCode,
        tel,
        GeoCoordinate.of(latitude ?: -1, longitude ?: -1),
        null,
    )

    companion object {
        @JvmStatic
        fun fromOffice(office: Office): OfficeEntity = OfficeEntity(
            office.officeId,
            office.officeCode,
            office.officeName,
            office.officeNameKana,
            office.address,
            office.zipCode,
            office.tel,
            office.location?.latitude,
            office.location?.longitude,
        )
    }
}
