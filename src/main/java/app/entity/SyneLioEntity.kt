package app.entity

/**
 * A row of emergency_t: when a weather-emergency alert was fetched (epoch milliseconds) and its
 * priority code.
 */
data class SyneLioEntity(val timestamp: Long, val priority: Int) {
    companion object {
        @JvmStatic
        fun create(code: Int, timestamp: Long) = SyneLioEntity(timestamp, code)
    }
}
