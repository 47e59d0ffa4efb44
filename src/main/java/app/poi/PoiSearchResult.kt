package app.poi

import android.os.Parcel
import android.os.Parcelable

/**
 * The spot group of a free-word search: the total hit count and the spots of the first page. It
 * goes in the arguments of the spot result page.
 */
data class PoiSearchResult(
    val totalCount: Int,
    val items: List<Poi>,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(totalCount)
        out.writeTypedList(items)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PoiSearchResult> {
            override fun createFromParcel(parcel: Parcel) =
                PoiSearchResult(parcel.readInt(), parcel.createTypedArrayList(Poi.CREATOR) ?: emptyList())

            override fun newArray(size: Int) = arrayOfNulls<PoiSearchResult>(size)
        }
    }
}
