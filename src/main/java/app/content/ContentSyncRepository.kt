/*
 * Implements DateStore by sending custom-field requests through the injected RequestExecutor, with
 * each request run on the IO dispatcher. Reads build a GetCustomFieldRequest from either a single
 * date or a formatted start date plus an integer. They cast the result to a list of grouped item
 * responses and map it with ItemKeyMapper or ItemValueMapper. Writes turn a Labeled-to-String map
 * into update models, encode them as one JSON array and send that text as the payload of an
 * UpdateCustomFieldRequest. No mutable state is kept.
 */
package app.content

import api.RequestExecutor
import app.customfield.Labeled
import app.request.GetCustomFieldRequest
import app.request.UpdateCustomFieldRequest
import app.result.Result
import customfield.CustomFieldGroupedItemResponse
import customfield.CustomFieldUpdateModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import repository.DateStore
import java.time.LocalDate

class ContentSyncRepository(
    private val ioDispatcher: CoroutineDispatcher,
    private val contentRequestExecutor: RequestExecutor
) : DateStore {

    private val cacheAccess: Json.Default = Json

    /** The update model's own serializer: the serialization plugin finds none on a Java class. */
    @Suppress("UNCHECKED_CAST")
    private val recordsSerializer = ListSerializer(CustomFieldUpdateModel.CustomFieldUpdateModelSerializer.INSTANCE as KSerializer<CustomFieldUpdateModel>)

    /**
     * Takes the id and key from the label and pairs them with the entered value.
     */
    private fun Labeled.toCacheRecord(value: String): CustomFieldUpdateModel {
        return CustomFieldUpdateModel(
            id,
            key,
            value
        )
    }

    /**
     * Produces one record per entry, in map iteration order; an empty map gives an empty list,
     * which encodes as [].
     */
    private fun Map<Labeled, String>.toCacheRecords(): List<CustomFieldUpdateModel> {
        return map { (metadata, input) ->
            metadata.toCacheRecord(input)
        }
    }

    override suspend fun loadDate(date: Long): Result<List<Any>> {
        return withContext(ioDispatcher) {
            // The date is sent as its decimal string in the third argument, with the first two
            // empty. The cast is unchecked, and ItemKeyMapper runs after the IO context is left.
            contentRequestExecutor.execute(GetCustomFieldRequest("", "", date.toString())) as Result<List<CustomFieldGroupedItemResponse>>
        }.map(ItemKeyMapper)
    }

    override suspend fun saveDateMap(
        date: Long,
        records: Map<Labeled, String>
    ): Result<*> {
        val records = records.toCacheRecords()
        // Encoding runs on the caller's dispatcher, before the switch to IO.
        val payloadJson = cacheAccess.encodeToString(recordsSerializer, records)
        return withContext(ioDispatcher) {
            contentRequestExecutor.execute(
                UpdateCustomFieldRequest(
                    "", "", date.toString(), payloadJson
                )
            ) as Result<*>
        }
    }

    override suspend fun saveDate(
        start: LocalDate,
        end: Int
    ): Result<List<Any>> {
        val targetDate = start.format(GetCustomFieldRequest.COMPANION.getDATE_FORMATTER())
        return withContext(ioDispatcher) {
            // The formatted date and end fill the first two arguments and the third is empty, the
            // reverse of loadDate's layout.
            contentRequestExecutor.execute(
                GetCustomFieldRequest(
                    targetDate,
                    end.toString(),
                    ""
                )
            ) as Result<List<CustomFieldGroupedItemResponse>>
        }.map(ItemValueMapper)
    }

    override suspend fun saveDateWithMap(
        start: LocalDate,
        end: Int,
        records: Map<Labeled, String>
    ): Result<*> {
        val records = records.toCacheRecords()
        val payloadJson = cacheAccess.encodeToString(recordsSerializer, records)
        return withContext(ioDispatcher) {
            contentRequestExecutor.execute(
                UpdateCustomFieldRequest(
                    start.format(UpdateCustomFieldRequest.COMPANION.getDATE_FORMATTER()),
                    end.toString(),
                    "",
                    payloadJson
                )
            ) as Result<*>
        }
    }
}
