package regulation

import android.os.Parcel
import android.os.Parcelable
import app.map.layer2.BikeRegulationController.BikeRegulationType
import com.sysazo.components.map3.render.manager.definedregulation.NTDefinedRegulationData

/**
 * A tapped defined regulation, as the dialogs show it: the icon of its type (null for a type with
 * no icon) and its name (empty when the data has none).
 */
class DefinedRegulationDetail(
    val iconRes: Int?,
    val regulationName: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(iconRes)
        dest.writeString(regulationName)
    }

    override fun equals(other: Any?): Boolean =
        other is DefinedRegulationDetail && other.iconRes == iconRes && other.regulationName == regulationName

    override fun hashCode(): Int = (iconRes ?: 0) * 31 + regulationName.hashCode()

    companion object {
        @JvmStatic
        fun from(data: NTDefinedRegulationData): DefinedRegulationDetail {
            // BikeRegulationType's constants carry the names of the regulation type ids.
            val type = BikeRegulationType.fromName(data.regulationTypeId.name)
            return DefinedRegulationDetail(type?.iconRes, data.regulationTypeName ?: "")
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<DefinedRegulationDetail> {
            override fun createFromParcel(source: Parcel): DefinedRegulationDetail =
                DefinedRegulationDetail(source.readValue(Int::class.java.classLoader) as Int?, source.readString() ?: "")

            override fun newArray(size: Int): Array<DefinedRegulationDetail?> = arrayOfNulls(size)
        }
    }
}
