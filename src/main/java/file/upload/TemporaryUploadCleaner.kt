/*
 * Launches removal of temporary upload files in the application scope without waiting, so callers
 * learn nothing of its completion or failure.
 */
package file.upload

import app.repository2.TemporaryFileUploadRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TemporaryUploadCleaner(
    private val temporaryFileUploadRepository: TemporaryFileUploadRepository,
    private val applicationCoroutineScope: CoroutineScope,
) : TemporaryCleanupTask {

    override fun cleanupTemporary() {
        applicationCoroutineScope.launch {
            temporaryFileUploadRepository.cleanUpTemporaryFiles()
        }
    }
}
