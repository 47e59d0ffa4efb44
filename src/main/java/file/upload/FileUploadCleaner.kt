/*
 * Starts clearing stored chunks in the application scope and returns at once, so callers never
 * wait on or hear about the result.
 */
package file.upload

import app.repository2.ChunkStorageRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FileUploadCleaner(
    private val fileUploadRepository: ChunkStorageRepository,
    private val applicationCoroutineScope: CoroutineScope,
) : MatterAutoUpdater {

    override fun cleanupExpired() {
        applicationCoroutineScope.launch {
            fileUploadRepository.clearChunks()
        }
    }
}
