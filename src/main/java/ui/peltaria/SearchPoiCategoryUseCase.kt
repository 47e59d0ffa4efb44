package ui.peltaria

import app.poi.Poi
import app.poi.SpotType
import app.result.Result
import geo.GeoCoordinate

/** The spots of one category around a point (poi/SearchCategory). */
interface SearchPoiCategoryUseCase {
    suspend operator fun invoke(spotType: SpotType, center: GeoCoordinate): Result<List<Poi>>
}
