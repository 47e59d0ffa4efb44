package app.entity

import app.route.model.ExpertRouteUsing
import app.route.model.SearchPriority

/**
 * Text forms of the route search settings as the schedule and matter tables keep them: the
 * search priority by its wire key ("free", "toll", "freestrong", "recommend"), the expert-route
 * use by its wire number ("0" not used, "1" normal, "2" strong).
 */
object RouteTypeConverter {

    @JvmStatic
    fun toSearchPriorityString(priority: SearchPriority?): String? = when (priority) {
        SearchPriority.FREE -> "free"
        SearchPriority.TOLL -> "toll"
        SearchPriority.FREE_STRONG -> "freestrong"
        SearchPriority.RECOMMEND -> "recommend"
        null -> null
    }

    @JvmStatic
    fun toSearchPriority(text: String?): SearchPriority? = when (text) {
        "free" -> SearchPriority.FREE
        "toll" -> SearchPriority.TOLL
        "freestrong" -> SearchPriority.FREE_STRONG
        "recommend" -> SearchPriority.RECOMMEND
        else -> null
    }

    @JvmStatic
    fun toExpertRouteString(using: ExpertRouteUsing): String = when (using) {
        ExpertRouteUsing.NOT_USE -> "0"
        ExpertRouteUsing.USE_NORMAL -> "1"
        ExpertRouteUsing.USE_STRONG -> "2"
    }

    @JvmStatic
    fun toExpertRouteUsing(text: String?): ExpertRouteUsing = when (text) {
        "0" -> ExpertRouteUsing.NOT_USE
        "1" -> ExpertRouteUsing.USE_NORMAL
        "2" -> ExpertRouteUsing.USE_STRONG
        else -> ExpertRouteUsing.NOT_USE // ExpertRouteUsing's default
    }
}
