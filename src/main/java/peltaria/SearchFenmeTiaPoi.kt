package peltaria

import app.poi.Poi
import app.result.Result

/** One page of the spots (POIs) a free-word search finds. */
interface SearchFenmeTiaPoi {
    suspend fun search(fenmeTiaQuery: String, isNewSearch: Boolean, page: Int): Result<List<Poi>>
}
