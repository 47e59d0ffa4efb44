package app.poi

/** The congestion of a parking spot, as the search result's note code gives it ("0".."3", else unknown). */
enum class ParkingStatus {
    AVAILABLE,
    CROWDED,
    FULL,
    CLOSED,
    UNKNOWN,
}
