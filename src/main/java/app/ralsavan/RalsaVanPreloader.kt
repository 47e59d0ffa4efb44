package app.ralsavan

/**
 * Fetches the designated route's GeoJSON ahead of its first use.
 */
interface RalsaVanPreloader {
    fun preload()
}
