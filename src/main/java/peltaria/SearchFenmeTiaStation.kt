package peltaria

import app.station.Station
import app.result.Result

/** One page of the stations a free-word search finds. */
interface SearchFenmeTiaStation {
    suspend fun search(fenmeTiaQuery: String, isNewSearch: Boolean, page: Int): Result<List<Station>>
}
