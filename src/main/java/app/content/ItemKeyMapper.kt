/*
 * Converts each grouped custom-field response to its domain model, keeping list order and size;
 * loadDate applies it to its result.
 */
package app.content

import customfield.CustomFieldGroupedItemResponse

internal object ItemKeyMapper : (List<CustomFieldGroupedItemResponse>) -> List<Any> {
    private fun List<CustomFieldGroupedItemResponse>.mapToKeys(): List<Any> {
        return this.map { item ->
            item.toDomainModel()
        }
    }

    override fun invoke(dataList: List<CustomFieldGroupedItemResponse>): List<Any> = dataList.mapToKeys()
}
