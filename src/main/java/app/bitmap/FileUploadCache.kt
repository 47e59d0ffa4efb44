/*
 * Stores upload bytes as files named "<id>.<name>" in a fileUpload folder under the app's external
 * files directory. Lookups by id scan that folder, and disk work runs on the injected dispatcher.
 * loadFiles wipes the whole folder, while saveFiles deletes one file for each id it is given.
 */
package app.bitmap

import android.content.Context
import app.fileupload2.FileUploadId
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.FileStore

class FileUploadCache(
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher
) : FileStore {
    companion object
    private val cacheDir = "${context.getExternalFilesDir(null)}/fileUpload"

    override suspend fun loadFiles() {
        withContext(ioDispatcher){
            val matterCache = File(cacheDir)
            matterCache.deleteRecursively()
        }
    }

    override suspend fun saveFiles(list: List<*>) {
        val cache = File(cacheDir)
        // Each element must be a FileUploadId, and the cast throws for anything else.
        if (cache.exists()) list.forEach { id ->
            cache.listFiles()?.firstOrNull { matchesChecksum(it, (id as FileUploadId).unbox()) }?.let { file ->
                withContext(ioDispatcher) { file.delete() }
            }
        }
    }

    override suspend fun storeFileData(id: Long, name: String, bytes: ByteArray): String {
        val cache = File(cacheDir)

        ensureDirectory(cache)

        val output = File(cache, "$id.$name")
        // A name containing path separators or ".." that escapes the folder fails here before
        // anything is written.
        require(output.canonicalFile.parentFile == cache.canonicalFile) { "Invalid file name: $name" }

        withContext(ioDispatcher){
            output.outputStream().use { it.write(bytes) }
        }

        return output.path
    }

    override suspend fun deleteFile(id: Long): String? {
        val cache = File(cacheDir)

        // Returns the path of the match without deleting it, or null if the folder is missing or
        // nothing matches.
        return cache.listFiles()
            ?.firstOrNull { matchesChecksum(it, id) }
            ?.path
    }

    // Cached files are named "<id>.<extension>"; compare the part before the extension.
    private fun matchesChecksum(file: File, checksum: Long): Boolean {
        // Cuts at the last dot: "7.jpg" gives "7", but "7.a.jpg" gives "7.a", which never matches
        // id 7.
        val fileCheckSum = file.nameWithoutExtension

        return fileCheckSum == checksum.toString()
    }

    private suspend fun ensureDirectory(cache: File){
        if (!cache.exists()) withContext(ioDispatcher){ cache.mkdirs() }
    }
}
