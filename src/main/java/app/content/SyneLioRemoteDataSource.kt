/*
 * Fetches emergency data for a coordinate through the request executor and turns the responses
 * into domain objects. Both overrides send latitude and longitude as strings, run the request on
 * the IO dispatcher, and then map the Result with a private mapper object. Only the summary path
 * adds the current time to its mapped value.
 */
package app.content

import api.RequestExecutor
import app.result.Result
import geo.GeoCoordinate
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.OrderStore
import java.util.Date
import weather.EmergencyDetailRequest
import weather.EmergencyRequest
import weather.emergency.SyneLio
import weather.emergency.SyneLioDetail
import synelio.SyneLioDetailMapper
import synelio.SyneLioDetailResponse
import synelio.SyneLioResponse
import synelio.SyneLioResponseMapper

class SyneLioRemoteDataSource(
    private val requestExecutor: RequestExecutor,
    private val ioDispatcher: CoroutineDispatcher,
) : OrderStore {

    override suspend fun placeOrder(
        coordinate: GeoCoordinate,
    ): Result<SyneLio> = withContext(ioDispatcher) {
        // The executor's result is cast to the expected response type. The map after withContext
        // runs on the caller's dispatcher, not the IO one.
        requestExecutor.execute(
            EmergencyRequest(
                coordinate.latitude.toString(),
                coordinate.longitude.toString(),
            ),
        ) as Result<SyneLioResponse>
    }.map(ItemMapper::mapItem)

    override suspend fun cancelOrder(
        coordinate: GeoCoordinate,
    ): Result<SyneLioDetail> = withContext(ioDispatcher) {
        requestExecutor.execute(
            EmergencyDetailRequest(
                coordinate.latitude.toString(),
                coordinate.longitude.toString(),
            ),
        ) as Result<SyneLioDetailResponse>
    }.map(ResultMapper::mapResult)

    /**
     * Date() is created when the mapping runs, after the response arrives, so the stamp marks
     * conversion time rather than request time.
     */
    private object ItemMapper {
        fun mapItem(item: SyneLioResponse) =
            SyneLioResponseMapper.toSyneLio(
                item,
                Date(),
            )
    }

    private object ResultMapper {
        /**
         * Unlike the summary mapper, no timestamp is passed, so the detail carries only what the
         * response holds.
         */
        fun mapResult(result: SyneLioDetailResponse) =
            SyneLioDetailMapper.toDetail(result)
    }
}
