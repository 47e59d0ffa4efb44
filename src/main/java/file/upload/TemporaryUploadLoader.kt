/*
 * Blocks the calling thread while fetching the temporary files for the matter id built from the
 * given number, and returns them as an untyped list.
 */
package file.upload

import app.matter4.MatterId
import app.repository2.TemporaryFileUploadRepository
import kotlinx.coroutines.runBlocking

internal class TemporaryUploadLoader(
    private val temporaryFileUploadRepository: TemporaryFileUploadRepository,
) : UploadListProvider {

    override fun listUploads(id: Long): List<*> =
        runBlocking {
            temporaryFileUploadRepository.getTemporaryFile(MatterId.identity(id)) as List<*>
        }

}
