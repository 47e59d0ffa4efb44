/*
 * Sends address lookups through the injected executor on the IO dispatcher and maps the responses
 * into Address values. saveNote runs a paged search by address code, and deleteNote asks for the
 * address at a coordinate. Both follow the same build, execute, cast and map sequence.
 */
package app.content

import api.RequestExecutor
import app.address.Address
import app.poi.api.AddressRequest
import app.result.Result
import dto.address.LocationAddressResponse
import geo.GeoCoordinate
import geo.request.GeoAddressRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.NoteStore
import selmerix.SpotAddressSearchResponse
import selmerix.PeltaRiaAddressMapper
import selmerix.PeltaRiaAddressResponse

public class ContentPageSource(
    private val contentRequestExecutor: RequestExecutor,
    private val ioDispatcher: CoroutineDispatcher,
) : NoteStore {

    override suspend fun saveNote(addressCode: String, limit: Int, offset: Int): Result<List<Address>> {
        // Paging values are sent as text; for example, limit 20 and offset 40 become "20" and
        // "40".
        val item = AddressRequest(
            addressCode = addressCode,
            limit = limit.toString(),
            offset = offset.toString(),
            )
        return withContext(ioDispatcher) {
            // Each addressList element is also cast to PeltaRiaAddressResponse below. A single
            // element of another type throws ClassCastException and fails the whole call.
            contentRequestExecutor.execute(item) as Result<SpotAddressSearchResponse>
        } .map { response: SpotAddressSearchResponse ->
            response
                .addressList.map { item ->
                    PeltaRiaAddressMapper.toAddress(item as PeltaRiaAddressResponse)
                }
        }
    }

    override suspend fun deleteNote(coordinate: GeoCoordinate): Result<Address> {
        // The coordinate is sent as given, with no validity filtering of the kind used in
        // updateVisitLocation.
        val item = GeoAddressRequest(
            latitude = coordinate.latitude.toString(),
            longitude = coordinate.longitude.toString()
        )
        return withContext(ioDispatcher) {
            contentRequestExecutor.execute(item) as Result<LocationAddressResponse>
        } .map { response: LocationAddressResponse -> response.toModel() }
    }
}
