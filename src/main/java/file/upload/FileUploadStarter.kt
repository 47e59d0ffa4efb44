/*
 * Blocks the calling thread until the repository saves the file name under the numeric upload id.
 * A non-numeric id throws NumberFormatException before anything is saved.
 */
package file.upload

import app.fileupload2.FileUploadId
import app.repository2.ChunkStorageRepository
import app.result.Result
import kotlinx.coroutines.runBlocking

internal class FileUploadStarter(
    private val fileUploadRepository: ChunkStorageRepository,
) : FileLookup {

    override fun lookupFile(fileUploadId: String, fileName: String): Result<*> =
        runBlocking {
            fileUploadRepository.saveChunkPath(
                FileUploadId.constructorImpl(fileUploadId.toLong()),
                fileName
            ) as Result<*>
        }
}
