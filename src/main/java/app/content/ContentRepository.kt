/*
 * Wraps a RequestExecutor as a RecordStore that saves, updates, fetches and deletes records keyed
 * by a numeric id, which is sent to the executor as a string. Each call builds a file-upload
 * request, runs it inside withContext on the injected ioDispatcher, and casts the untyped result.
 * Upload and delete results are lists of FileUploadResponse, converted item by item through
 * FileUploadMapper.toRequest by one of three nested mapper objects with identical bodies.
 */
package app.content

import api.RequestExecutor
import app.fileupload.FileReferRequest
import app.fileupload.FileUploadDeleteRequest
import app.fileupload.FileUploadUploadRequest
import fileupload.FileUploadMapper
import fileupload.FileUploadResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import app.result.Result
import repository.RecordStore

class ContentRepository(
    private val contentRequestExecutor: RequestExecutor,
    private val ioDispatcher: CoroutineDispatcher
) : RecordStore {

    companion object {
        /**
         * toMediaTypeOrNull returns null for an unparseable string, so these shared constants are
         * nullable MediaType values.
         */
        private val pngMediaType = "image/png".toMediaTypeOrNull()
        private val pngExtensionType = "image/png".toMediaTypeOrNull()
        private val jpegMediaType = "image/jpeg".toMediaTypeOrNull()
    }

    /**
     * Always sends the PNG type with the fixed "1" and "sign" arguments; the map on the last line
     * runs after withContext returns, on the caller's dispatcher.
     */
    override suspend fun saveRecordData(id: Long, data: ByteArray) =
        withContext(ioDispatcher) {
            contentRequestExecutor.execute(
                FileUploadUploadRequest(
                    id.toString(),
                    "1",
                    pngMediaType,
                    "sign",
                    data
                )
            ) as Result<List<FileUploadResponse>>
        }.map(SignedListMapper::mapItems)

    /**
     * Only the id goes into the FileReferRequest, and the result comes back as a raw
     * Result<ByteArray> with no mapping.
     */
    override suspend fun saveRecordName(id: Long, name: String) = withContext(ioDispatcher) {
        contentRequestExecutor.executeAsync(
            FileReferRequest(id.toString())
        ) as Result<ByteArray>
    }

    override suspend fun updateRecordData(id: Long, name: String, data: ByteArray) =
        withContext(ioDispatcher) {
            contentRequestExecutor.execute(
                FileUploadUploadRequest(
                    id.toString(),
                    null,
                    // The file extension picks the media type; anything but "png" is sent as JPEG
                    if (name.substringAfterLast(".", "") == "png") {
                        // The check is case-sensitive: "a.PNG" yields "PNG" and is sent as JPEG,
                        // and a name with no dot yields "" and is also sent as JPEG.
                        pngExtensionType
                    } else {
                        jpegMediaType
                    },
                    name,
                    data
                )
            ) as Result<List<FileUploadResponse>>
        }.map(UploadListMapper::mapItems)

    override suspend fun deleteRecord(id: Long) =
        withContext(ioDispatcher) {
            contentRequestExecutor.execute(FileUploadDeleteRequest(id.toString())) as Result<List<FileUploadResponse>>
        }.map(ItemListMapper::mapItems)

    object ItemListMapper {
        fun mapItems(responseList: List<FileUploadResponse>) =
            responseList.map(FileUploadMapper::toRequest)
    }

    object SignedListMapper {
        fun mapItems(responseList: List<FileUploadResponse>) =
            responseList.map(FileUploadMapper::toRequest)
    }

    object UploadListMapper {
        fun mapItems(responseList: List<FileUploadResponse>) =
            responseList.map(FileUploadMapper::toRequest)
    }

}
