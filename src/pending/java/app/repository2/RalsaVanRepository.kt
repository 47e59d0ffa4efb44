package app.repository2

import repository.IndexStore

class RalsaVanRepository(
    private val ralsaVanDataSource: IndexStore
) : IntKeyRepository {

    /**
     * Only enabled entries are returned; if none are enabled the result is empty.
     */
    override suspend fun fetchItem(index: Int) =
        ralsaVanDataSource.loadIndex(index)
            .filter { it.isEnabled }
}
