package app.content

import api.RequestExecutor
import app.customfield.Labeled
import app.request.GetCustomFieldRequest
import app.request.UpdateCustomFieldRequest
import app.result.Result
import customfield.CustomFieldUpdateModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import repository.DateStore
import java.time.LocalDate

class ContentSyncRepository(
    private val ioDispatcher: CoroutineDispatcher,
    private val contentRequestExecutor: RequestExecutor
) : DateStore {

    private val cacheAccess: Json.Default = Json

    private fun Labeled.toCacheRecord(value: String): CustomFieldUpdateModel {
        return CustomFieldUpdateModel(
            id,
            key,
            value
        )
    }

    /**
     * Keeps the map's iteration order; one record per entry.
     */
    private fun Map<Labeled, String>.toCacheRecords(): List<CustomFieldUpdateModel> {
        return map { (metadata, input) ->
            metadata.toCacheRecord(input)
        }
    }

    /**
     * The Long is sent as its decimal string as matterId, e.g. 42 becomes "42".
     */
    override suspend fun loadDate(date: Long): Result<List<Any>> {
        return withContext(ioDispatcher) {
            // The mapper runs after withContext returns, so it runs on the caller's dispatcher.
            contentRequestExecutor(GetCustomFieldRequest(matterId = date.toString()))
        }.map(ItemKeyMapper)
    }

    override suspend fun saveDateMap(
        date: Long,
        records: Map<Labeled, String>
    ): Result<*> {
        // Records are encoded before switching to ioDispatcher; an empty map yields the JSON text
        // "[]".
        val records = records.toCacheRecords()
        val payloadJson = cacheAccess.encodeToString(records)
        return withContext(ioDispatcher) {
            contentRequestExecutor(
                UpdateCustomFieldRequest(
                    matterId = date.toString(), dataListStr = payloadJson
                )
            )
        }
    }

    /**
     * Sends a GetCustomFieldRequest keyed by formatted start date and delivery order, then maps
     * the result with ItemValueMapper.
     */
    override suspend fun saveDate(
        start: LocalDate,
        end: Int
    ): Result<List<Any>> {
        val targetDate = start.format(GetCustomFieldRequest.TARGET_DATE_FORMATTER)
        return withContext(ioDispatcher) {
            contentRequestExecutor(
                GetCustomFieldRequest(
                    targetDate = targetDate,
                    deliveryOrder = end.toString()
                )
            )
        }.map(ItemValueMapper)
    }

    override suspend fun saveDateWithMap(
        start: LocalDate,
        end: Int,
        records: Map<Labeled, String>
    ): Result<*> {
        val records = records.toCacheRecords()
        val payloadJson = cacheAccess.encodeToString(records)
        return withContext(ioDispatcher) {
            contentRequestExecutor(
                UpdateCustomFieldRequest(
                    targetDate = start.format(UpdateCustomFieldRequest.TARGET_DATE_FORMATTER),
                    deliveryOrder = end.toString(),
                    dataListStr = payloadJson
                )
            )
        }
    }
}
