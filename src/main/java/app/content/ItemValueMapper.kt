package app.content

import customfield.CustomFieldGroupedItemResponse

internal object ItemValueMapper :
    (List<CustomFieldGroupedItemResponse>) -> List<Any> {
    private fun List<CustomFieldGroupedItemResponse>.mapToValues(): List<Any> {
        return this.map { item ->
            item.toDomainModel()
        }
    }

    override fun invoke(dataList: List<CustomFieldGroupedItemResponse>): List<Any> =
        dataList.mapToValues()
}
