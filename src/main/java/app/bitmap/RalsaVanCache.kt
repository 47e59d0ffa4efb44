/*
 * Keeps route text as one file per car type and route id, at
 * filesDir/ralsaVan/carTypeId_<carTypeId>/<routeId>.geojson. loadRange returns the file's text, or
 * null if it does not exist. loadNamedRange creates the car-type directory and then appends the
 * given text. Existence checks run on the caller's thread, while reads, writes and mkdirs run on
 * ioDispatcher.
 */
package app.bitmap

import android.content.Context
import repository.RangeStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.File

class RalsaVanCache(
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher
) : RangeStore {

    companion object

    private fun cacheDir(carTypeId: Int): File {
        return File("${context.filesDir.path}/ralsaVan/carTypeId_$carTypeId")
    }

    private fun routeFile(carTypeId: Int, routeId: Int): File {
        return File("${context.filesDir.path}/ralsaVan/carTypeId_$carTypeId/$routeId.geojson")
    }

    private suspend fun ensureDirectory(file: File) {
        if (!file.exists()) {
            withContext(ioDispatcher) {
                file.mkdirs()
            }
        }
    }

    private suspend fun readRoute(file: File): String? {
        return if (file.exists()) {
            withContext(ioDispatcher) {
                // readLines drops the line terminators, so text that ends with a newline comes
                // back without it, and CRLF becomes the system separator.
                file.readLines().joinToString(System.getProperty("line.separator") ?: "\n")
            }
        } else {
            null
        }
    }

    private suspend fun appendRoute(file: File, text: String) {
        withContext(ioDispatcher) {
            // appendText creates the file if it is absent and otherwise adds to its end, so two
            // calls for the same route join both strings.
            file.appendText(text)
        }
    }

    override suspend fun loadRange(carTypeId: Int, routeId: Int): String? {
        val routeFile = routeFile(carTypeId, routeId)
        return readRoute(routeFile)
    }

    override suspend fun loadNamedRange(carTypeId: Int, routeId: Int, name: String) {
        val cacheDir = cacheDir(carTypeId)
        // The directory must exist before the append, or opening the route file for writing fails.
        ensureDirectory(cacheDir)

        val routeFile = routeFile(carTypeId, routeId)
        appendRoute(routeFile, name)
    }
}
