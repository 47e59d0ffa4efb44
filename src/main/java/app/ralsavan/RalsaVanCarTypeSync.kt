package app.ralsavan

/**
 * Saves the designated route's GeoJSON key for a car type and its route line ids.
 */
interface RalsaVanCarTypeSync {
    fun updateCarTypes(carTypeName: String?, routeLineIds: List<String>?)
}
