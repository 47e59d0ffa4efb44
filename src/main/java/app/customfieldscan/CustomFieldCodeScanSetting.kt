package app.customfieldscan

import app.barcode.Barcode

/** The company's code-scan rules, one a barcode format, and what a result shows. */
data class CustomFieldCodeScanSetting(
    val formatList: List<CustomFieldCodeScanRule>,
    val displaySetting: CustomFieldCodeScanDisplaySetting,
) {
    /** The first rule that applies to the barcode. */
    fun findRule(barcode: Barcode): CustomFieldCodeScanRule? = formatList.firstOrNull { it.appliesTo(barcode) }

    companion object {
        val default = CustomFieldCodeScanSetting(emptyList(), CustomFieldCodeScanDisplaySetting.default)
    }
}
