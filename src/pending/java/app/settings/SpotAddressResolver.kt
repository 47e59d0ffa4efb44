package app.settings

import app.address.Address
import app.repository2.SpotAddressRepository
import app.result.Result
import geo.GeoCoordinate

class SpotAddressResolver(
    private val spotAddressRepository: SpotAddressRepository,
) : LocationSaver {
    override suspend fun saveLocation(coordinate: GeoCoordinate): Result<Address> {
        // A mapped address carries the input coordinate, not the one saveAddress produced.
        return spotAddressRepository.saveAddress(coordinate).map { it.copy(coordinate = coordinate) }
    }
}
