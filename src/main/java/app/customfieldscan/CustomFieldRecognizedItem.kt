/*
 * Holds one filled custom field in a form a Parcel can carry. Fields are written in declaration
 * order and CREATOR reads them in the same order. The FieldChange travels as a nested Parcelable.
 */
package app.customfieldscan

import android.os.Parcel
import android.os.Parcelable
import app.customfield.FieldChange

/** A custom field a scan filled: its group, its name, its rule's record id and the change. */
data class CustomFieldRecognizedItem(
    val groupName: String,
    val customFieldName: String,
    val mergingItemNumber: Int,
    val mergeItem: FieldChange,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(groupName)
        out.writeString(customFieldName)
        out.writeInt(mergingItemNumber)
        out.writeParcelable(mergeItem, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CustomFieldRecognizedItem> {
            // Null strings read back as empty strings. A missing change fails the !!, since
            // mergeItem can't be null.
            override fun createFromParcel(parcel: Parcel) = CustomFieldRecognizedItem(
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.readParcelable(FieldChange::class.java.classLoader)!!,
            )

            override fun newArray(size: Int) = arrayOfNulls<CustomFieldRecognizedItem>(size)
        }
    }
}
