/*
 * Reads the file behind a URI and returns an error result for non-images or empty contents.
 * Otherwise it stores the file's bytes under the given id, named after the current time plus the
 * file's extension. Both checks run before the clock is read, so rejected files never reach
 * storage.
 */
package file.upload

import android.net.Uri
import app.fileupload2.ExternalFile
import app.fileupload2.InvalidExtensionException
import app.fileupload2.InvalidFileException
import app.flow2.DateTimeProvider
import app.repository2.ChunkStorageRepository
import app.repository2.DateUriRepository
import app.result.Result
import java.time.format.DateTimeFormatter

internal class ExternalFileUploader(
    private val externalFileRepository: DateUriRepository,
    private val fileUploadRepository: ChunkStorageRepository,
    private val currentDateTimeProvider: DateTimeProvider,
) : UriUploader {
    companion object {
        private val timestampFormatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmss")
    }

    override suspend fun uploadUri(id: Long, uri: Uri): Any? {
        val externalFileVo = externalFileRepository.fetchDate(uri) as ExternalFile
        // 画像以外
        if (externalFileVo.isImage.not()) {
            return Result.Error<Any>(InvalidExtensionException())
        }
        // ファイルのデータサイズが0
        if (externalFileVo.fileBinary.isEmpty()) {
            return Result.Error<Any>(InvalidFileException())
        }
        // The name is 14 digits, from year down to second, so two uploads within the same second
        // get the same name.
        val fileName = currentDateTimeProvider.now2().format(timestampFormatter)
        return fileUploadRepository.saveChunkData(
            id,
            "$fileName.${externalFileVo.extension}",
            externalFileVo.fileBinary,
        )
    }
}
