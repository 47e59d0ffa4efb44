/*
 * Backs LinkStore with an office DAO: single lookups and bulk inserts run on ioDispatcher, while
 * observation wraps the DAO's flow so every emitted entity list reaches collectors as Office
 * models. Callers pass untyped lists, which are cast to OfficeId or Office lists before use.
 */
package app.matter

import app.entity.OfficeEntity
import office.Office
import office.OfficeId
import repository.LinkStore
import app.storage.OfficeDataDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class OfficeRepositoryImpl(
    private val officeDao: OfficeDataDao,
    private val ioDispatcher: CoroutineDispatcher
): LinkStore {

    /**
     * Reads one row by id on ioDispatcher and converts it after leaving that context; a missing
     * row yields null.
     */
    override suspend fun deleteLink(id: Long): Office? {
        return withContext(ioDispatcher) {
            officeDao.getById(id)
        }?.toOffice()
    }

    override fun observeLinks(officeIdList: List<*>): Flow<List<Office>> {
        // Elements are expected to be OfficeId; their raw values are the keys the DAO watches.
        return officeDao.observeByIds((officeIdList as List<OfficeId>).map { it.value })
            .mapToOffice()
    }

    override suspend fun saveLinks(offices: List<*>) {
        val result = (offices as List<Office>).map { OfficeEntity.fromOffice(it) }
        withContext(ioDispatcher) { officeDao.insertAll(result) }
    }

    /**
     * Lazy adapter: nothing runs until collected, and each collection collects upstream once.
     */
    private class MappedOfficeFlow(private val upstream: Flow<List<OfficeEntity>>): Flow<List<Office>> {
        override suspend fun collect(collector: FlowCollector<List<Office>>) {
            upstream.collect(MappedOfficeCollector(collector))
        }

        class MappedOfficeCollector(private val downstream: FlowCollector<List<Office>>)
            : FlowCollector<List<OfficeEntity>> {
                /**
                 * Each list is converted whole, so an empty entity list emits an empty Office
                 * list.
                 */
                override suspend fun emit(value: List<OfficeEntity>) {
                    downstream.emit(value.map {it.toOffice()})
                }
            }
    }

    private fun Flow<List<OfficeEntity>>.mapToOffice() = MappedOfficeFlow(this)


}
