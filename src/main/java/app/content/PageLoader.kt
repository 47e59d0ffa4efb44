/*
 * Implements PageStore by sending a GeoJsonRequest with page and size as decimal strings through
 * the executor on the IO dispatcher, and returns the result cast to Result<Any>.
 */
package app.content

import api.RequestExecutor
import app.geojson.GeoJsonRequest
import app.result.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.PageStore

class PageLoader(
    private val contentRequestExecutor: RequestExecutor,
    private val ioDispatcher: CoroutineDispatcher,
) : PageStore {

    override suspend fun loadPage(page: Int, size: Int): Result<Any> {
        return withContext(ioDispatcher) {
            contentRequestExecutor.execute(
                GeoJsonRequest(page.toString(), size.toString())
            ) as Result<Any>
        }
    }
}
