/*
 * Sends a matter's byte payloads to a RecordStore and keeps the local stores in step with what it
 * returns. When the remote call succeeds, the returned FileUpload list is wrapped as
 * MatterFileStoreModel rows and handed to the BatchStore. When the result is Empty or Error, the
 * bytes are kept in the BlobStore so that loadChunkPath can send them again later. saveChunkPath
 * checks the FileStore first and asks the RecordStore only when nothing is found there. Each
 * Result status is passed back to the caller, with the payload dropped by map { }.
 */
package app.repository2

import app.fileupload2.FileUpload
import app.fileupload2.FileUploadId
import app.flow2.DateTimeProvider
import app.matter4.MatterId
import app.result.Result
import app.schedule.model.MatterFileStoreModel
import repository.BatchStore
import repository.BlobStore
import repository.FileStore
import repository.RecordStore
import java.time.format.DateTimeFormatter
import javax.inject.Inject

class FileUploadRepository @Inject internal constructor(
    private val fileUploadRemoteDataSource: RecordStore,
    private val fileUploadFileDataSource: FileStore,
    private val fileUploadLocalDataSource: BatchStore,
    private val temporaryFileUploadDataSource: BlobStore,
    private val currentDateTimeProvider: DateTimeProvider,
) : ChunkStorageRepository {

    companion object {}

    /**
     * Only calls loadFiles on the FileStore; nothing is returned or checked.
     */
    override suspend fun clearChunks() {
        fileUploadFileDataSource.loadFiles()
    }

    /**
     * On success, the matter id is passed to insertBatch before the page models go to deleteBatch.
     * On Empty or Error, the bytes are saved as a blob whose name starts with sign_.
     */
    override suspend fun saveChunk(matterId: Long, uploads: ByteArray): Result<Unit> {
        return when (val matterPages = fileUploadRemoteDataSource.saveRecordData(matterId, uploads) as Result<List<FileUpload>>) {
            is Result.Success -> {
                val matterIds = listOf(MatterId(matterId))
                fileUploadLocalDataSource.insertBatch(matterIds)

                val matterPageModels = matterPages.value.map { page -> MatterFileStoreModel(matterId, page, null) }
                fileUploadLocalDataSource.deleteBatch(matterPageModels)
                matterPages.map { }
            }
            Result.Empty.INSTANCE, is Result.Error -> {
                // The pattern gives fourteen digits, from year down to second, so the blob name is
                // sign_ followed by 14 digits and .png. Two failures within the same second
                // produce the same name.
                val currentTimestamp = currentDateTimeProvider.now2().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                val imageName = "sign_${currentTimestamp}.png"
                temporaryFileUploadDataSource.storeBlobData(matterId, imageName, uploads)

                matterPages.map { }
            }
            // Loading stores nothing locally, so those bytes are not kept for a retry.
            Result.Loading.INSTANCE -> matterPages.map { }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override suspend fun saveChunkPath(matterId: Long, matterPart: String): Result<String> {
        // A non-null string from the FileStore is returned as the path directly, with no remote
        // call.
        val determination = fileUploadFileDataSource.deleteFile(matterId) as String?
        if (determination != null) return Result.Success(determination)

        return when (val determination = fileUploadRemoteDataSource.saveRecordName(matterId, matterPart) as Result<*>) {
            is Result.Success<*> -> {
                // Takes the text after the last dot, so report.pdf gives pdf, while a name with no
                // dot gives an empty string.
                val determinationId = matterPart.substringAfterLast(".", "")
                val uploads = determination.value as ByteArray
                // The value returned by storeFileData is cast to String and becomes the success
                // value.
                fileUploadFileDataSource.storeFileData(matterId, determinationId, uploads)
                    .let { Result.Success(it as String) }
            }
            is Result.Empty<*>, is Result.Error<*>, is Result.Loading<*> -> determination as Result<String>
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override suspend fun loadChunkPath(matterId: Long, matterPart: String): Result<Unit> {
        val matterPages = temporaryFileUploadDataSource.updateBlobName(matterId, matterPart) as ByteArray

        // Blobs written by saveChunk's fallback carry the sign_ prefix, so they are resent through
        // saveRecordData. Any other name goes through uploadFiles.
        return if (matterPart.startsWith("sign_")) {
            val matterPage = fileUploadRemoteDataSource.saveRecordData(matterId, matterPages) as Result<List<FileUpload>>
            if (matterPage is Result.Success) {
                val matterIds = listOf(MatterId(matterId))
                fileUploadLocalDataSource.insertBatch(matterIds)

                val matterPageModels = matterPage.value.map { page -> MatterFileStoreModel(matterId, page, null) }
                fileUploadLocalDataSource.deleteBatch(matterPageModels)

                // The blob name is recorded only after a success. On failure the blob is left as
                // it was, so it can be loaded again.
                temporaryFileUploadDataSource.storeBlobName(matterId, matterPart)
                matterPage.map { }
            } else {
                matterPage.map { }
            }
        } else {
            uploadFiles(matterId, matterPart, matterPages)
        }
    }

    override suspend fun saveChunkData(matterId: Long, matterPart: String, uploads: ByteArray): Result<Unit> {
        return uploadFiles(matterId, matterPart, uploads)
    }

    override suspend fun deleteChunkRange(matterId: Long, fileId: Long): Result<Unit> {
        // Removes the record by fileId. Only a success updates the BatchStore and passes the id to
        // saveFiles; any other result is returned with no local change.
        return when (val matterPages = fileUploadRemoteDataSource.deleteRecord(fileId) as Result<List<FileUpload>>) {
            is Result.Success -> {
                val matterIds = listOf(MatterId(matterId))
                fileUploadLocalDataSource.insertBatch(matterIds)

                val matterPageModels = matterPages.value.map { page -> MatterFileStoreModel(matterId, page, null) }
                fileUploadLocalDataSource.deleteBatch(matterPageModels)

                val fileUploadIds = listOf(FileUploadId(fileId))
                fileUploadFileDataSource.saveFiles(fileUploadIds)
                matterPages.map { }
            }
            else -> matterPages.map { }
        }
    }

    /**
     * Shared by saveChunkData and the non-sign_ path of loadChunkPath. Unlike saveChunk, a success
     * does not call insertBatch. A failure stores the bytes under the caller's own name, which
     * loadChunkPath can later read back.
     */
    private suspend fun uploadFiles(
        matterId: Long,
        name: String,
        part: ByteArray
    ): Result<Unit> {
        val imagePages = fileUploadRemoteDataSource.updateRecordData(matterId, name, part) as Result<List<FileUpload>>
        return when (imagePages) {
            is Result.Success -> {
                val matterPages = imagePages.value.map { page -> MatterFileStoreModel(matterId, page, null) }
                fileUploadLocalDataSource.deleteBatch(matterPages)

                temporaryFileUploadDataSource.storeBlobName(matterId, name)
                imagePages.map { }
            }
            Result.Empty.INSTANCE, is Result.Error -> {
                temporaryFileUploadDataSource.storeBlobData(matterId, name, part)
                imagePages.map { }
            }
            Result.Loading.INSTANCE -> imagePages.map { }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
