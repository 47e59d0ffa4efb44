package route.designated

/** One designated route handed to the map: its GeoJSON figure and whether the route is in force. */
data class RainfallQuery(val figureId: String, val status: TermStatus)
