package app.location2

/**
 * Records whether the last fix came from GPS.
 */
interface UpdateGpsGotState {
    suspend fun execute(gpsGot: Boolean)
}
