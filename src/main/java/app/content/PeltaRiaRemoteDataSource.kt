/*
 * Fetches location data from a remote content service and adapts it to the ReportStore interface.
 * Every override builds a request object and runs contentRequestExecutor.execute inside
 * withContext(ioDispatcher), so the call runs on that dispatcher. It then casts the Result to the
 * expected response type and maps the payload into app models. Four keyword searches share
 * createSearchRequest; they differ only in the spotCnt string sent and in which section of the
 * FenmeTiaSearchMapper result they return. The other methods use visit, category and spot-detail
 * requests, and no state is kept between calls beyond the two constructor dependencies.
 */
package app.content

import api.RequestExecutor
import app.poi.SpotType
import app.poi.api.FenmetiaRequest
import app.poi.api.SearchCategoryRequest
import app.poi.api.SearchVisitRequest
import app.poi.api.SpotDetailRequest
import app.result.Result
import geo.GeoCoordinate
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.ReportStore
import selmerix.CategorySearchVisitResponse
import selmerix.FenmeTiaSearchMapper
import selmerix.FenmeTiaSearchResponse
import selmerix.PeltaRiaPoiResponse
import selmerix.PoiCategorySearchResponse
import selmerix.SpotDetailMapper
import selmerix.SpotDetailResponse
import selmerix.VisitPeltaRiaResponse

class PeltaRiaRemoteDataSource(
    private val contentRequestExecutor: RequestExecutor,
    private val ioDispatcher: CoroutineDispatcher
) : ReportStore {

    // Coordinates are optional; the around flag is "1" only when both of them are present.
    private fun createSearchRequest(
        keyword: String, geo: GeoCoordinate?, page: String?, spotCnt: String?
    ): FenmetiaRequest {
        // Both coordinates come from the same nullable geo, so they are either both null or both
        // set; a null geo gives lat = null, lon = null and aroundFlg "0".
        val lat = geo?.latitude?.toString()
        val lon = geo?.longitude?.toString()
        val aroundFlg = if (lat != null && lon != null) "1" else "0"
        return FenmetiaRequest(
            keyword = keyword,
            lat = lat,
            lon = lon,
            aroundFlg = aroundFlg,
            page = page,
            spotCnt = spotCnt
        )
    }

    /**
     * Needs a non-null coordinate and sends it as strings; each visitList entry is cast to
     * CategorySearchVisitResponse before toVisit converts it.
     */
    override suspend fun insertReport(geo: GeoCoordinate): Result<*> {
        val builder = SearchVisitRequest(
            geo.latitude.toString(), geo.longitude.toString()
        )
        return withContext(ioDispatcher) {
            contentRequestExecutor.execute(builder) as Result<VisitPeltaRiaResponse>
        }.map { response -> response.visitList.map { (it as CategorySearchVisitResponse).toVisit() } }
    }

    override suspend fun updateReport(
        keyword: String, geo: GeoCoordinate?, page: Int
    ): Result<*> {
        // Page is sent as text, so page 2 becomes "2", with spotCnt "9"; only the calriVelResult
        // items of the mapped result are returned.
        val builder = createSearchRequest(keyword, geo, page.toString(), "9")
        return withContext(ioDispatcher) {
            contentRequestExecutor.execute(builder) as Result<FenmeTiaSearchResponse>
        }.map { FenmeTiaSearchMapper.toSearchResult(it).calriVelResult.items }
    }

    override suspend fun deleteReport(
        keyword: String, geo: GeoCoordinate?
    ): Result<*> {
        // Sends no page and no spotCnt, and returns the whole mapped search result rather than one
        // section of it.
        val builder = createSearchRequest(keyword, geo, null, null)
        return withContext(ioDispatcher) {
            contentRequestExecutor.execute(builder) as Result<FenmeTiaSearchResponse>
        }.map { FenmeTiaSearchMapper.toSearchResult(it) }
    }

    override suspend fun replaceReport(
        keyword: String, geo: GeoCoordinate?, page: Int
    ): Result<*> {
        // Same search with spotCnt "2", keeping only the addressSearchResult items.
        val builder = createSearchRequest(keyword, geo, page.toString(), "2")
        return withContext(ioDispatcher) {
            contentRequestExecutor.execute(builder) as Result<FenmeTiaSearchResponse>
        }.map { FenmeTiaSearchMapper.toSearchResult(it).addressSearchResult.items }
    }

    override suspend fun attachReport(
        spotType: SpotType, geo: GeoCoordinate, keyword: String
    ): Result<*> {
        // Unlike the keyword searches, this request needs a non-null coordinate, and the
        // spotType's code is what selects the category.
        val builder = SearchCategoryRequest(
            categoryCode = spotType.code,
            lat = geo.latitude.toString(),
            lon = geo.longitude.toString(),
            keyword = keyword
        )
        return withContext(ioDispatcher) {
            // Each poiList entry is cast to PeltaRiaPoiResponse before toPoi converts it.
            contentRequestExecutor.execute(builder) as Result<PoiCategorySearchResponse>
        }.map { response -> response.poiList.map { (it as PeltaRiaPoiResponse).toPoi() } }
    }

    override suspend fun archiveReport(
        keyword: String, geo: GeoCoordinate?, page: Int
    ): Result<*> {
        // Same search with spotCnt "1", returning stationSearchResult.stations instead of an items
        // list.
        val builder = createSearchRequest(keyword, geo, page.toString(), "1")
        return withContext(ioDispatcher) {
            contentRequestExecutor.execute(builder) as Result<FenmeTiaSearchResponse>
        }.map { FenmeTiaSearchMapper.toSearchResult(it).stationSearchResult.stations }
    }

    override suspend fun restoreReport(
        keyword: String, geo: GeoCoordinate?, page: Int
    ): Result<*> {
        // Same search with spotCnt "3", keeping only the poiSearchResult items.
        val builder = createSearchRequest(keyword, geo, page.toString(), "3")
        return withContext(ioDispatcher) {
            contentRequestExecutor.execute(builder) as Result<FenmeTiaSearchResponse>
        }.map { FenmeTiaSearchMapper.toSearchResult(it).poiSearchResult.items }
    }

    override suspend fun setReportFlag(
        spotId: String, provId: String?, resetFlag: Boolean
    ): Result<*> {
        // The boolean is sent as text: true gives "1" and false gives "0".
        val flag = if (resetFlag) "1" else "0"
        // A blank provId such as "  " is treated the same as null, so whitespace is never sent as
        // a provider id.
        val request = SpotDetailRequest(
            spotId = spotId,
            provId = if (provId.isNullOrBlank()) null else provId,
            flag = flag
        )
        return withContext(ioDispatcher) {
            contentRequestExecutor.execute(request) as Result<SpotDetailResponse>
        }.map { SpotDetailMapper.toModel(it) }
    }
}
