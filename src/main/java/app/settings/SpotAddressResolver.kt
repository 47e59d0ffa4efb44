/*
 * Saves an address for a coordinate through the repository, then maps the returned Result so its
 * address carries the coordinate passed in.
 */
package app.settings

import app.address.Address
import app.repository2.SpotAddressRepository
import app.callbacks.Unary
import app.result.Result
import geo.GeoCoordinate

/**
 * Suppression covers the unchecked cast to Result<Address>.
 */
@Suppress("UNCHECKED_CAST")
class SpotAddressResolver(
    private val spotAddressRepository: SpotAddressRepository,
) : LocationSaver {
    override suspend fun saveLocation(coordinate: GeoCoordinate): Any? {
        return (spotAddressRepository.saveAddress(coordinate) as Result<Address>).map(Unary<Address, Address> {
            // Mask 7 keeps the address texts and takes the coordinate.
            Address.`copy$default`(it as Address, null, null, null, coordinate, 7, null)
        })
    }
}
