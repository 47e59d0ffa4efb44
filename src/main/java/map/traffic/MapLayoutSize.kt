package map.traffic

/**
 * Size of the map view in pixels; 0 by 0 until the view has been laid out.
 */
data class MapLayoutSize(val width: Int, val height: Int)
