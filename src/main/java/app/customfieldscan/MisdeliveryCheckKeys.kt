package app.customfieldscan

/** The codes of the matter being worked on that a scanned barcode is checked against. */
data class MisdeliveryCheckKeys(
    val mattersCode: String?,
    val visitCode: String?,
    val customerCode: String?,
)
