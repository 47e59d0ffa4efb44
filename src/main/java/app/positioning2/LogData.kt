package app.positioning2

/**
 * One record of the positioning log: when it was taken, and its line in the log.
 */
interface LogData {
    val timestamp: Long

    fun toLogString(): String
}
