package app.poi

/**
 * The kind of a spot a search is made for or a result is. The code is the server's category type
 * (CategoryValue keeps it as a string); the codes follow CategoryValue.CategoryType where a type
 * stands there too.
 */
enum class SpotType(val code: String) {
    SPOT("spot"),
    VISIT("visit"),
    OFFICE("office"),
    PARKING("parking"),
    GAS_STATION("gasstation"),
    CONVENIENCE("convenience"),
    FOODS("fastfood"),
    REST("rest"),
    TOILET("toilet"),
    AD_BLUE("adblue"),
    CAR_GOODS("cargoods"),
    BUS("bus"),
    DESIGNATED_ROUTE("designatedroute");

    companion object {
        /** The type with this code, or null for an unknown code. */
        @JvmStatic
        fun fromCode(code: String?): SpotType? = entries.firstOrNull { it.code == code }
    }
}
