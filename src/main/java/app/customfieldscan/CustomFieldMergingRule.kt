package app.customfieldscan

import app.barcode.Barcode
import app.codescan2.CodeScanTextPosition
import app.customfield.FieldChange
import app.customfield.Labeled
import app.customfield.NumberCustomFieldDefinition
import app.type.ActionType

/**
 * One custom field a barcode fills: recordId is the id of the field among the matter's
 * custom fields, the value is read at valuePosition and added to or put in place of the field's.
 */
class CustomFieldMergingRule(
    val recordId: Int,
    private val matcher: BarcodeMatcher,
    private val valuePosition: CodeScanTextPosition?,
    private val actionType: ActionType,
) {
    fun matches(barcode: Barcode): Boolean = matcher.matches(barcode)

    /** Null when the field or the value can't be had, or a number field gets no number. */
    fun recognize(
        barcode: Barcode,
        customFieldNames: List<Labeled>,
        customFieldNameMap: Map<Labeled, String>,
    ): CustomFieldRecognizedItem? {
        val definition = customFieldNames.firstOrNull { it.id == recordId } ?: return null
        val value = valuePosition?.let { barcode.textAt(it) } ?: return null
        val change: FieldChange = when {
            actionType == ActionType.ADD ->
                FieldChange.Add(definition.key, value.trim().toIntOrNull() ?: return null)
            definition is NumberCustomFieldDefinition ->
                FieldChange.UpdateNumber(definition.key, value.trim().toIntOrNull() ?: return null)
            else -> FieldChange.UpdateText(definition.key, value)
        }
        return CustomFieldRecognizedItem(
            customFieldNameMap[definition] ?: "",
            definition.description,
            recordId,
            change,
        )
    }
}
