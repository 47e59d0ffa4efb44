/*
 * Maps a stored visit row to two domain forms: the lighter ScheduleSummaryVisit, and the full
 * Visit, which also needs the customer and the request statuses from the caller; fromVisit writes
 * a Visit back. Coordinates go through coordinateOf, which maps a missing column to -1, and
 * parkingCoordinate is null unless hasParkingLocation holds, so both forms drop an invalid parking
 * place the same way.
 */
package app.entity

import app.fileupload2.FileUploadId
import app.flow2.DateTimeConverter
import app.visit3.AddressAccuracy
import app.visit3.AddressCode
import app.visit3.Customer
import app.visit3.DefinitiveType
import app.visit3.Parking
import app.visit3.StatusUpdateIndividualThreshold
import app.visit3.Visit
import app.visit3.VisitRouteSearchCondition
import domain.toll.TollType
import geo.GeoCoordinate
import schedule.ScheduleSummaryVisit

/**
 * A row of visit_data_t. Coordinates are kept in milliseconds of arc; a parking place is stored
 * only when both of its coordinates are zero or more. Flags and codes are kept as their wire texts
 * ("1" along-side, "1" free / "2" toll road, the definitive code).
 */
class VisitEntity(
    val visitId: Long,
    val visitCode: String?,
    val visitName: String?,
    val visitNameKana: String?,
    val customerId: Long?,
    val address: String?,
    val zipCode: String?,
    val phoneNumber: String?,
    val latitude: Int?,
    val longitude: Int?,
    val visitAddressCode: String?,
    val visitAccuracy: String?,
    val specialInstruction: String?,
    val parkingName: String?,
    val parkingNameKana: String?,
    val parkingLatitude: Int?,
    val parkingLongitude: Int?,
    val parkingAccuracy: String?,
    val alongSideFlag: String?,
    val tollRoadType: String?,
    val updateDatetime: Long?,
    val definitiveFlag: String?,
    val judgeDistance: String?,
    val judgeStoptime: String?,
) {
    /**
     * The null checks come first so the comparisons can use the smart-cast values; for example
     * (-1, 500) gives false, while (0, 0) counts as a place.
     */
    val hasParkingLocation: Boolean
        get() = parkingLatitude != null && parkingLongitude != null && parkingLatitude >= 0 && parkingLongitude >= 0

    /**
     * Computed anew on each read, not cached.
     */
    private val coordinate: GeoCoordinate
        get() = coordinateOf(latitude, longitude)

    private val parkingCoordinate: GeoCoordinate?
        get() = if (hasParkingLocation) coordinateOf(parkingLatitude, parkingLongitude) else null

    /**
     * The accuracy texts are matched against enum names, so unknown or null text gives a null
     * accuracy rather than an error.
     */
    fun toScheduleSummaryVisit(): ScheduleSummaryVisit = ScheduleSummaryVisit(
        visitId,
        visitName.orEmpty(),
        address.orEmpty(),
        phoneNumber.orEmpty(),
        accuracyOf(visitAccuracy),
        accuracyOf(parkingAccuracy),
        coordinate,
        parkingCoordinate,
        null,
    )

    /**
     * A missing update time falls back to epoch 0, unknown definitive text falls back to
     * PROVISIONAL, and the judge texts go through toInt, which throws NumberFormatException on
     * non-numeric text. Parking is built only from a valid coordinate, and a missing parking
     * accuracy becomes empty text.
     */
    fun toVisitRequest(customer: Customer?, requestStatuses: List<FileUploadId>): Visit = Visit(
        visitId,
        visitCode,
        visitName,
        visitNameKana,
        customer,
        address,
        visitAddressCode?.let { AddressCode.of(it) },
        coordinate,
        zipCode,
        phoneNumber,
        visitAccuracy,
        specialInstruction,
        VisitRouteSearchCondition(tollTypeOf(tollRoadType), alongSideFlag == "1"),
        DateTimeConverter.fromEpochMillis(updateDatetime ?: 0L),
        requestStatuses,
        DefinitiveType.values().firstOrNull { it.code == definitiveFlag } ?: DefinitiveType.PROVISIONAL,
        StatusUpdateIndividualThreshold(judgeDistance?.toInt(), judgeStoptime?.toInt()),
        parkingCoordinate?.let { Parking(parkingName, parkingNameKana, it, parkingAccuracy.orEmpty()) },
        null,
    )

    companion object {
        // Every toll type other than TOLL is stored as "1", so tollTypeOf reads it back as FREE.
        // Parking coordinates are written as they are, so a negative one is stored but reads back
        // as no parking place.
        fun fromVisit(visit: Visit): VisitEntity {
            val parking = visit.parking
            return VisitEntity(
                visit.id,
                visit.visitCode,
                visit.name,
                visit.nameKana,
                visit.customer?.id,
                visit.address,
                visit.zipCode,
                visit.phoneNumber,
                visit.coordinate.latitude,
                visit.coordinate.longitude,
                visit.addressCode,
                visit.accuracy,
                visit.specialInstruction,
                parking?.name,
                parking?.nameKana,
                parking?.coordinate?.latitude,
                parking?.coordinate?.longitude,
                parking?.accuracy,
                if (visit.routeSearchCondition.isAlongSideEnabled) "1" else "0",
                if (visit.routeSearchCondition.tollRoadType == TollType.TOLL) "2" else "1",
                DateTimeConverter.toEpochMillis(visit.updateDateTime),
                visit.definitiveType.code,
                visit.statusUpdateIndividualThreshold.distance?.toString(),
                visit.statusUpdateIndividualThreshold.stopTime?.toString(),
            )
        }

        // of() takes each value through Degree's milliseconds-or-unspecified rule.
        private fun coordinateOf(latitude: Int?, longitude: Int?): GeoCoordinate =
            GeoCoordinate.of(latitude ?: -1, longitude ?: -1)

        // The comparison is exact, case included.
        private fun accuracyOf(text: String?): AddressAccuracy? =
            AddressAccuracy.values().firstOrNull { it.name == text }

        // Any other text, null included, takes TollType.defaultType().
        private fun tollTypeOf(text: String?): TollType = when (text) {
            "1" -> TollType.FREE
            "2" -> TollType.TOLL
            else -> TollType.defaultType()
        }
    }
}
