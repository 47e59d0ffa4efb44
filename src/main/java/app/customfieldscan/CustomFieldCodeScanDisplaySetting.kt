package app.customfieldscan

/** Which codes and which custom fields (by record id) a scan result shows. */
data class CustomFieldCodeScanDisplaySetting(
    val isMatterCodeVisible: Boolean,
    val isVisitCodeVisible: Boolean,
    val isCustomerCodeVisible: Boolean,
    private val fieldVisibility: Map<Int?, Boolean>,
) {
    /** A record id the setting doesn't name is hidden. */
    fun isFieldVisible(recordId: Int): Boolean = fieldVisibility[recordId] ?: false

    companion object {
        val default = CustomFieldCodeScanDisplaySetting(true, true, true, emptyMap())
    }
}
