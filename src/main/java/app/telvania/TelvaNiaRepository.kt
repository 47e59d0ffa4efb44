/*
 * Suspending lookups: one status by id, which may be absent, and the master.
 */
package app.telvania

import matter.TelvaNia
import matter.TelvaNiaMaster

/**
 * 案件ステータスRepository
 */
interface TelvaNiaRepository {
    suspend fun fetchStatus(telvaNiaId: Int): TelvaNia?

    suspend fun fetchStatusMaster(): TelvaNiaMaster
}
