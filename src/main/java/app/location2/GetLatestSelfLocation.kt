package app.location2

import geo.SelfLocation

/**
 * Reads the latest stored self location once.
 */
interface GetLatestSelfLocation {
    suspend fun execute(): SelfLocation

    suspend operator fun invoke(): SelfLocation = execute()
}
