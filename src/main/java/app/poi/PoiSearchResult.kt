package app.poi

/**
 * The spot group of a free-word search: the total hit count and the spots of the first page.
 */
data class PoiSearchResult(
    val totalCount: Int,
    val items: List<Poi>,
)
