package binding

import mapview.MapFrameLayout

/** Binds a map screen into its host; awaitMap suspends until the screen's map view is built. */
interface MapBinder {
    suspend fun awaitMap(): MapFrameLayout
}
