package scanresult

/**
 * One row of the custom-field scan result list: the scanned value and what it was recognized as.
 */
data class CodeScanResultItem(
    val barcodeValue: String,
    val displayText: String,
)
