package peltaria

import app.visit2.Visit
import app.result.Result

/** One page of the visits (the visit section of the free-word search) a free-word search finds. */
interface SearchFenmeTiaVisit {
    suspend fun search(fenmeTiaQuery: String, isNewSearch: Boolean, page: Int): Result<List<Visit>>
}
