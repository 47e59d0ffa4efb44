package ui.peltaria

/**
 * Starts the spot search's background preparation and returns at once.
 */
interface SpotPrefetch {
    fun prefetchSpots()
}
