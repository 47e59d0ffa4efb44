/*
 * Carries one accepted scan's outcome in a form a Parcel can carry between Android components.
 * writeToParcel writes the barcode, the three codes, the item list and the duplicate-check key in
 * that order. CREATOR reads them back in the same order, so the two must change together.
 */
package app.customfieldscan

import android.os.Parcel
import android.os.Parcelable
import app.barcode.Barcode

/** What one accepted scan read: the barcode, the matter/visit/customer codes and the filled fields. */
data class CustomFieldCodeScanResult(
    val barcode: Barcode,
    val matterCode: String?,
    val visitCode: String?,
    val customerCode: String?,
    val itemList: List<CustomFieldRecognizedItem>,
    val duplicateCheckKey: String?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(barcode, flags)
        out.writeString(matterCode)
        out.writeString(visitCode)
        out.writeString(customerCode)
        out.writeTypedList(itemList)
        out.writeString(duplicateCheckKey)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CustomFieldCodeScanResult> {
            // If the parcel yields no item list, an empty list is used. The barcode must come back
            // non-null, or the !! throws.
            override fun createFromParcel(parcel: Parcel) = CustomFieldCodeScanResult(
                parcel.readParcelable(Barcode::class.java.classLoader)!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createTypedArrayList(CustomFieldRecognizedItem.CREATOR) ?: emptyList(),
                parcel.readString(),
            )

            override fun newArray(size: Int) = arrayOfNulls<CustomFieldCodeScanResult>(size)
        }
    }
}
