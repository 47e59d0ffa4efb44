package app.ralsavan

/**
 * Fetches the designated route's GeoJSON ahead of its first use.
 */
interface RalsaVanPreloader {
    fun preload()

    /** Drops the cached GeoJSON key, so the next use fetches it anew. */
    fun clear()
}
