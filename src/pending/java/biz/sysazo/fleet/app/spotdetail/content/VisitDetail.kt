package biz.sysazo.fleet.app.spotdetail.content;

import geo.GeoCoordinate;
import app.visit2.Visit;

/**
 * Spot detail built from a visit. It adds parking data and a special instruction to the shared
 * SpotDetailItem fields.
 */
data class VisitDetail(
        val visitId: Long,
        override val name: String,
        override val coordinate: GeoCoordinate,
        override val address: String,
        override val zipCode: String,
        override val phoneNumber: String,
        val parkingName: String,
        val parkingCoordinate: GeoCoordinate,
        val specialInstruction: String
): SpotDetailItem {
    companion object FACTORY {
        /**
         * Copies the visit's fields one to one, except that the visit's tel becomes phoneNumber.
         */
        fun create(visit: Visit) = VisitDetail(
                visit.visitId,
                visit.visitName,
                visit.coordinate,
                visit.address,
                visit.zipCode,
                visit.tel,
                visit.parkingName,
                visit.parkingCoordinate,
                visit.specialInstruction
        )
    }
}
