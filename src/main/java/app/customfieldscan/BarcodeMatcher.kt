package app.customfieldscan

import app.barcode.Barcode
import app.codescan2.CodeScanTextPosition

/**
 * Tells whether a custom-field rule applies to a barcode: the text at a position equals the set
 * code (or, without a code, the set key).
 */
class BarcodeMatcher private constructor(
    private val expected: String,
    private val position: CodeScanTextPosition,
) {
    fun matches(barcode: Barcode): Boolean = barcode.textAt(position) == expected

    class Factory internal constructor() {
        /** The code and its position win over the key; null when neither is fully set. */
        fun create(
            key: String?,
            keyPosition: CodeScanTextPosition?,
            code: String?,
            codePosition: CodeScanTextPosition?,
        ): BarcodeMatcher? = when {
            code != null && codePosition != null -> BarcodeMatcher(code, codePosition)
            key != null && keyPosition != null -> BarcodeMatcher(key, keyPosition)
            else -> null
        }
    }

    companion object {
        @JvmField
        val factory = Factory()
    }
}
