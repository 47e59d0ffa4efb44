/*
 * Returns one page of text, taken from the range store when it has that page and size, otherwise
 * requested from the page store. Only a successful remote result is passed to the range store and
 * returned.
 */
package app.repository2

import app.result.Result
import repository.PageStore
import repository.RangeStore

class GeoJsonRepository(
    private val geoJsonDataSource: RangeStore,
    private val geoJsonDataRemoteSource: PageStore
) : PagedFetcher {

    override suspend fun fetchPage(page: Int, pageSize: Int): String? =
        geoJsonDataSource.loadRange(page, pageSize) as String? ?: loadGeoJsonPath(page, pageSize)

    private suspend fun loadGeoJsonPath(
        range: Int,
        pageSize: Int
    ): String? {
        val result = geoJsonDataRemoteSource.loadPage(range, pageSize) as Result<*>

        return when (result) {
            // Loading, Error and Empty all give null, so callers cannot tell a failed request from
            // a missing page.
            Result.Loading.INSTANCE,
            is Result.Error<*> -> null

            is Result.Success<*> -> (result.value as String).also {
                // The fetched text goes to loadNamedRange under the same page and size it was
                // requested with.
                geoJsonDataSource.loadNamedRange(
                    range,
                    pageSize,
                    it
                )
            }

            Result.Empty.INSTANCE -> null

            else -> throw NoWhenBranchMatchedException()
        }
    }

}
