package peltaria

import app.address.Address
import app.result.Result

/** One page of the addresses a free-word search finds. */
interface SearchFenmeTiaAddress {
    suspend fun search(fenmeTiaQuery: String, isNewSearch: Boolean, page: Int): Result<List<Address>>
}
