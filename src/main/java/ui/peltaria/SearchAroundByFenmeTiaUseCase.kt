package ui.peltaria

import app.repository2.PeltaRiaRepository
import app.result.Result
import fenmetia.FenmeTiaSearchResult
import geo.GeoCoordinate

/**
 * The whole free-word search (every section with its count), around [center] when one is given;
 * a keyword the server can't take comes back as an error of fenmetia.EmojiException.
 */
class SearchAroundByFenmeTiaUseCase(
    private val peltaRiaRepository: PeltaRiaRepository,
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(fenmeTia: String, center: GeoCoordinate?): Result<FenmeTiaSearchResult> =
        peltaRiaRepository.deleteSpots(fenmeTia, center) as Result<FenmeTiaSearchResult>
}
