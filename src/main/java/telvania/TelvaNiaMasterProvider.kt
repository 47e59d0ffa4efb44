package telvania

import matter.TelvaNiaMaster

/**
 * Gives the matter status master the schedule list shows its statuses from.
 */
interface TelvaNiaMasterProvider {
    suspend fun fetch(): TelvaNiaMaster
}
