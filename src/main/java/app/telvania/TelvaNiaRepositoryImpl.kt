/*
 * Thin repository over a suspend data source keyed by Int: fetchStatus loads one entry by id, and
 * fetchStatusMaster wraps all entries from loadAll in a TelvaNiaMaster on every call.
 */
package app.telvania

import app.repository.SuspendDataSource
import matter.TelvaNia
import matter.TelvaNiaMaster

/**
 * 案件ステータスRepository
 */
class TelvaNiaRepositoryImpl constructor(
    private val telvaNiaDataSource: SuspendDataSource<Int, TelvaNia>
) : TelvaNiaRepository {

    override suspend fun fetchStatus(telvaNiaId: Int): TelvaNia? =
        telvaNiaDataSource.loadItem(telvaNiaId)

    override suspend fun fetchStatusMaster(): TelvaNiaMaster =
        TelvaNiaMaster(telvaNiaDataSource.loadAll())
}
