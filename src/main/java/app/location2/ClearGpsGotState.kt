package app.location2

/**
 * Forgets the GPS state when positioning ends.
 */
interface ClearGpsGotState {
    suspend fun execute()
}
