/*
 * Keeps per-session files in a temporaryFileUpload folder under the app's files directory and,
 * after each write or delete, broadcasts every file in that folder through a shared flow. Disk
 * work runs on the injected IO dispatcher, and the broadcast is sent afterwards. Observers first
 * get their session folder's files when they subscribe, then each broadcast narrowed to names
 * under that folder. The shared flow keeps no replay, so a broadcast sent while nobody collects is
 * lost.
 */
package app.bitmap

import android.content.Context
import repository.BlobStore
import app.matter4.MatterId
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onSubscription

class TemporaryFileStore(
  private val context: Context,
  private val ioDispatcher: CoroutineDispatcher,
) : BlobStore {
  private val tempDir = "${context.filesDir.path}/temporaryFileUpload"
  private val events = MutableSharedFlow<List<File>>()

  private fun dirPath(sessionId: Long) = "$tempDir/${MatterId.stringOf(sessionId)}"
  private fun filePath(sessionId: Long, name: String) = "${dirPath(sessionId)}/$name"

  private suspend fun emitCurrentFiles() {
    events.emit(File(tempDir).walk().filter(File::isFile).toList())
  }

  override suspend fun loadBlobs() {
    // Removes every session's folder at once, so the following broadcast carries an empty list.
    withContext(ioDispatcher) { File(tempDir).deleteRecursively() }
    emitCurrentFiles()
  }

  override suspend fun storeBlobName(sessionId: Long, name: String) {
    withContext(ioDispatcher) { File(filePath(sessionId, name)).delete() }
    emitCurrentFiles()
  }

  override suspend fun deleteBlob(sessionId: Long) = withContext(ioDispatcher) {
    // Only lists names, nested folders included, without deleting anything.
    File(dirPath(sessionId)).walk().filter(File::isFile).map(File::getName).toList()
  }

  override fun observeBlob(sessionId: Long): Flow<List<String>> {
    val dirPath = dirPath(sessionId)
    // Each new subscriber first receives the session directory's current files.
    return events.onSubscription {
      emit(File(dirPath).walk().filter(File::isFile).toList())
    }.filterFiles(dirPath)
  }

  override suspend fun updateBlobName(sessionId: Long, name: String): ByteArray =
    withContext(ioDispatcher) { File(filePath(sessionId, name)).readBytes() }

  override suspend fun storeBlobData(sessionId: Long, name: String, data: ByteArray) {
    withContext(ioDispatcher) {
      // Creates the session folder first, since writeBytes cannot create missing parent folders.
      File(dirPath(sessionId)).mkdirs()
      File(filePath(sessionId, name)).writeBytes(data)
    }
    emitCurrentFiles()
  }

  companion object {
    @Suppress("ktlint")
    internal fun Flow<List<File>>.filterFiles(path:String): Flow<List<String>> {
      val upstream = this
      return object : Flow<List<String>> {
          override suspend fun collect(collector: FlowCollector<List<String>>) =
            upstream.collect { files -> collector.emit(files.mapNotNull { it.name.takeIf { _ -> it.path.startsWith(path) } }) }
        }
    }
  }
}
