/*
 * Carries one search result spot across a Parcel. writeToParcel writes the fields in a fixed
 * order, and CREATOR.createFromParcel reads them back in that same order. The two methods share
 * nothing but that order. Any field that is added, removed or moved must change in both, or every
 * later read picks up the wrong slot. Enums travel by their name and are rebuilt with valueOf,
 * which throws IllegalArgumentException on a name the enum lacks.
 */
package app.poi

import android.os.Parcel
import android.os.Parcelable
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
) : Parcelable {
    /**
     * An empty list gives false, and any list with at least one tag gives true.
     */
    val specialTag: Boolean
        get() = spotTags.isNotEmpty()

    override fun describeContents() = 0

    // The category, which is not Parcelable, goes as a presence flag and its three fields.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(nameKana)
        out.writeString(address)
        out.writeString(addressCode)
        out.writeString(zipCode)
        out.writeString(tel)
        // This flag tells createFromParcel whether three category strings follow; without it the
        // reader could not tell a null category from the providerId that comes next.
        out.writeInt(if (category != null) 1 else 0)
        if (category != null) {
            out.writeString(category.code)
            out.writeString(category.name)
            // The type goes as its enum name, or as null when absent, so a category with no type
            // still fills all three slots.
            out.writeString(category.type?.name)
        }
        out.writeString(providerId)
        out.writeString(spotId)
        out.writeParcelable(coordinate, flags)
        out.writeString(tollroadType)
        out.writeInt(distance)
        // For example, FULL goes as "FULL", and a null status goes as a null string that the
        // reader maps back to null.
        out.writeString(parkingStatus?.name)
        out.writeParcelable(gsDetail, flags)
        out.writeParcelable(parkingDetail, flags)
        out.writeTypedList(spotTags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Poi> {
            // The ?: "" fallbacks only matter for a parcel whose string slots hold null; every
            // field here is non-null, so a parcel from writeToParcel reads back the same values.
            override fun createFromParcel(parcel: Parcel) = Poi(
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                if (parcel.readInt() != 0) {
                    // The three strings are read as code, name, then type, which matches the write
                    // order in writeToParcel.
                    SpotCategory(
                        parcel.readString() ?: "",
                        parcel.readString() ?: "",
                        parcel.readString()?.let { SpotType.valueOf(it) },
                    )
                } else null,
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readParcelable(GeoCoordinate::class.java.classLoader)!!,
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.readString()?.let { ParkingStatus.valueOf(it) },
                parcel.readParcelable(GsDetail::class.java.classLoader),
                parcel.readParcelable(ParkingDetail::class.java.classLoader),
                parcel.createTypedArrayList(SpotTag.CREATOR) ?: emptyList(),
            )

            override fun newArray(size: Int) = arrayOfNulls<Poi>(size)
        }
    }
}
