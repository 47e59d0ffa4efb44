package app.weather.emergency

/**
 * Clears the stored weather emergency.
 */
interface MatterAutoUpdater {
    suspend operator fun invoke()
}
