/*
 * Applies one format's rule to a scanned barcode. A caller first checks appliesTo, then may check
 * the matter with checkMisdelivery. buildResult reads the three codes, the duplicate key and each
 * merging rule's field item from the barcode through the optional text positions. A position left
 * null yields null text rather than an error.
 */
package app.customfieldscan

import app.barcode.Barcode
import app.barcode.BarcodeFormat
import app.codescan2.CodeScanApplyingCondition
import app.codescan2.CodeScanTextPosition
import app.customfield.Labeled
import app.type.VisitType

/** How one barcode format is read: where its codes stand and which custom fields it fills. */
class CustomFieldCodeScanRule(
    private val barcodeFormat: BarcodeFormat,
    private val applyingCondition: CodeScanApplyingCondition,
    private val matterCodePosition: CodeScanTextPosition?,
    private val visitCodePosition: CodeScanTextPosition?,
    private val customerCodePosition: CodeScanTextPosition?,
    private val mergingRules: List<CustomFieldMergingRule>,
    val misdeliveryCheckType: VisitType,
    private val duplicateCheckPosition: CodeScanTextPosition?,
) {
    fun appliesTo(barcode: Barcode): Boolean =
        barcode.formatType == barcodeFormat && applyingCondition.matches(barcode)

    /** True when the code the check type names equals the matter's own. */
    fun checkMisdelivery(barcode: Barcode, keys: MisdeliveryCheckKeys): Boolean = when (misdeliveryCheckType) {
        VisitType.NONE -> true
        // With MATTER and no matter position, the barcode side is null, so the check passes only
        // when the matter's code is null too.
        VisitType.MATTER -> textAt(barcode, matterCodePosition) == keys.mattersCode
        VisitType.VISIT -> textAt(barcode, visitCodePosition) == keys.visitCode
        VisitType.CUSTOMER -> textAt(barcode, customerCodePosition) == keys.customerCode
    }

    fun extractDuplicateCheckKey(barcode: Barcode): String? = textAt(barcode, duplicateCheckPosition)

    /** Null when a field rule the barcode matches can't be filled. */
    fun buildResult(
        barcode: Barcode,
        customFieldNames: List<Labeled>,
        customFieldNameMap: Map<Labeled, String>,
    ): CustomFieldCodeScanResult? {
        // Every merging rule whose matcher fits the barcode must recognize its field. The return
        // null inside map exits buildResult, so one failing rule drops the whole result, not just
        // its item.
        val items = mergingRules.filter { it.matches(barcode) }.map {
            it.recognize(barcode, customFieldNames, customFieldNameMap) ?: return null
        }
        return CustomFieldCodeScanResult(
            barcode,
            textAt(barcode, matterCodePosition),
            textAt(barcode, visitCodePosition),
            textAt(barcode, customerCodePosition),
            items,
            extractDuplicateCheckKey(barcode),
        )
    }

    private fun textAt(barcode: Barcode, position: CodeScanTextPosition?) = position?.let { barcode.textAt(it) }
}
