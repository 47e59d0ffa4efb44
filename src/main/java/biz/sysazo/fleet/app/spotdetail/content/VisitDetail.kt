/*
 * Holds one visit's display fields as a SpotDetailItem, with five fields private and reachable
 * only through the interface getters. The id, parking and instruction fields stay public
 * properties. The factory copies each field from a Visit, mapping visitName to name and tel to
 * phoneNumber.
 */
package biz.sysazo.fleet.app.spotdetail.content;

import geo.GeoCoordinate;
import app.visit2.Visit;

data class VisitDetail(
        val visitId: Long,
        private val name: String,
        private val coordinate: GeoCoordinate,
        private val address: String,
        private val zipCode: String,
        private val phoneNumber: String,
        val parkingName: String,
        val parkingCoordinate: GeoCoordinate,
        val specialInstruction: String
): SpotDetailItem {
    override fun getName() = name
    override fun getCoordinate() = coordinate
    override fun getAddress() = address
    override fun getZipCode() = zipCode
    override fun getPhoneNumber() = phoneNumber

    companion object FACTORY {
        /**
         * Arguments are positional, so their order must follow the constructor's parameter order.
         */
        fun fromVisit(visit: Visit) = VisitDetail(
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
