/*
 * Fetches the list stored at an index and keeps only its enabled RalsaVan entries.
 */
package app.repository2

import repository.IndexStore
import route.designated.RalsaVan

class RalsaVanRepository(
    private val ralsaVanDataSource: IndexStore
) : IntKeyRepository {

    override suspend fun fetchItem(index: Int) =
        (ralsaVanDataSource.loadIndex(index) as List<RalsaVan>)
            .filter { it.isEnabled }
}
