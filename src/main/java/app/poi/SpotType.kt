package app.poi

/**
 * The kind of a spot a search is made for or a result is. The code is the server's category type
 * (CategoryValue keeps it as a string); the codes follow CategoryValue.CategoryType where a type
 * stands there too. The display name is the label a screen titles a category's results with.
 */
enum class SpotType(val code: String, val displayName: String) {
    SPOT("spot", "Spot"),
    VISIT("visit", "Visit"),
    OFFICE("office", "Office"),
    PARKING("parking", "Parking"),
    GAS_STATION("gasstation", "Gas station"),
    CONVENIENCE("convenience", "Convenience store"),
    FOODS("fastfood", "Fast food"),
    REST("rest", "Rest area"),
    TOILET("toilet", "Toilet"),
    AD_BLUE("adblue", "AdBlue"),
    CAR_GOODS("cargoods", "Car goods"),
    BUS("bus", "Bus"),
    DESIGNATED_ROUTE("designatedroute", "Designated route");

    companion object {
        /** The type with this code, or null for an unknown code. */
        @JvmStatic
        fun fromCode(code: String?): SpotType? = entries.firstOrNull { it.code == code }
    }
}
