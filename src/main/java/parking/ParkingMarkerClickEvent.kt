package parking

import app.poi.Poi

/**
 * A tap on a parking marker around the navigation goal: the tapped parking and all parkings
 * shown around the goal.
 */
data class ParkingMarkerClickEvent(
    val targetParking: Poi,
    val parkingList: List<Poi>,
)
