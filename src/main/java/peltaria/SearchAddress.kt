package peltaria

import app.address.Address
import app.repository2.SpotAddressRepository
import app.result.Result

/** The addresses under one address code, [limit] at a time from [offset] (poi/Address). */
class SearchAddress(
    private val spotAddressRepository: SpotAddressRepository,
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun search(addressCode: String, limit: Int, offset: Int): Result<List<Address>> =
        spotAddressRepository.searchAddress(addressCode, limit, offset) as Result<List<Address>>
}
