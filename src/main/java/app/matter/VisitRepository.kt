/*
 * Converts visits between stored entities and domain Visit objects, attaching each visit's
 * customer record and its file upload ids. Every DAO call runs on ioDispatcher. observeByList
 * wraps the visit DAO's flow in VisitFlow. Its collector looks up customers and upload rows again
 * for each emitted list, then sends Visit objects downstream. saveByList and deleteByList turn
 * visits into entities and pass the visits and their distinct customers to the DAOs inside a
 * single withContext block, visits first.
 */
package app.matter

import app.entity.CustomerEntity.Companion as CustomerEntityCompanion
import app.entity.VisitEntity
import app.fileupload2.FileUploadId
import app.storage.AppLinkWriteDao
import app.storage.RouteSetDao
import app.storage.VisitDataOperations
import app.visit3.Visit
import app.visit3.VisitId
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import repository.ListQuery

class VisitRepository(
    private val visitDao: AppLinkWriteDao,
    private val customerDao: VisitDataOperations,
    private val fileUploadDao: RouteSetDao,
    private val ioDispatcher: CoroutineDispatcher,
) : ListQuery {

    override fun observeByList(visitIdList: List<*>): Flow<List<Visit>> {
        // The list is cast without a check, so callers must pass VisitId elements; their raw Long
        // values key every DAO call below.
        val visitIds = (visitIdList as List<VisitId>).map { it.value }
        return VisitFlow(
            source = visitDao.observeAll(visitIds),
            repository = this,
            visitIds = visitIds,
        )
    }

    override suspend fun loadById(id: Long): Visit? {
        val visitEntity = withContext(ioDispatcher) {
            visitDao.deleteById(id)
        } ?: return null
        // The customer lookup runs only when the visit has a customerId; otherwise customer stays
        // null.
        val customer = visitEntity.customerId?.let { customerId ->
            withContext(ioDispatcher) {
                customerDao.observeByIds(listOf(customerId))
            }.associateBy({ it.customerId }, { it.toRecord() })
                .get(customerId)
        }
        val requestStatuses = withContext(ioDispatcher) {
            fileUploadDao.upsertAll(listOf(id))
        }.groupBy { it.visitId }
            .get(visitEntity.visitId)
            .orEmpty()
            .map { obj -> FileUploadId(obj.fileId) }
        return visitEntity.toVisitRequest(
            customer = customer,
            requestStatuses = requestStatuses,
        )
    }

    override suspend fun saveByList(visits: List<*>) {
        val visits = visits as List<Visit>
        val visitEntities = visits.map(VisitEntity::fromVisit)
        // distinct() uses the customer type's equality, so two visits that share an equal customer
        // send that customer once.
        val customerEntities = visits.mapNotNull { it.customer }.distinct().map { CustomerEntityCompanion.fromRecord(it) }
        withContext(ioDispatcher) {
            // Visit entities are written before customer entities, inside the same dispatcher
            // switch.
            visitDao.insertAll(visitEntities)
            customerDao.insert(customerEntities)
        }
    }

    override suspend fun deleteByList(visits: List<*>) {
        val visits = visits as List<Visit>
        val visitEntities = visits.map(VisitEntity::fromVisit)
        val customerEntities = visits.mapNotNull { it.customer }.distinct().map { CustomerEntityCompanion.fromRecord(it) }
        withContext(ioDispatcher) {
            visitDao.deleteAll(visitEntities)
            customerDao.update(customerEntities)
        }
    }

    private class VisitFlow(
        private val source: Flow<List<VisitEntity>>,
        private val repository: VisitRepository,
        private val visitIds: List<Long>,
    ) : Flow<List<Visit>> {

        /**
         * Each collect builds a new collector, so the lookups run for every collector and every
         * upstream emission.
         */
        override suspend fun collect(collector: FlowCollector<List<Visit>>) {
            source.collect(
                collector = VisitFlowCollector(
                    downstream = collector,
                    repository = repository,
                    visitIds = visitIds,
                ),
            )
        }
    }

    private class VisitFlowCollector(
        private val downstream: FlowCollector<List<Visit>>,
        private val repository: VisitRepository,
        private val visitIds: List<Long>,
    ) : FlowCollector<List<VisitEntity>> {
        override suspend fun emit(value: List<VisitEntity>) {
            // For example, entities with customerIds 5, null, 5 query only [5].
            val customerIds = value.mapNotNull { it.customerId }.distinct()
            val requestEntitiesByCustomer = withContext(repository.ioDispatcher) {
                repository.customerDao.observeByIds(customerIds)
            }.associateBy({ it.customerId }, { it.toRecord() })

            val requestEntitiesByVisitId = withContext(repository.ioDispatcher) {
                // Upload rows are fetched for every visitId given to observeByList, not only the
                // ids in the emitted list; groups for ids that are not emitted go unused.
                repository.fileUploadDao.upsertAll(visitIds)
            }.groupBy { it.visitId }

            downstream.emit(
                value = value.map { visitEntity ->
                    val customer = visitEntity.customerId?.let(requestEntitiesByCustomer::get)
                    val requestStatuses =
                        visitEntity.visitId.let(requestEntitiesByVisitId::get).orEmpty()
                        .map { obj -> FileUploadId(obj.fileId) }
                    visitEntity.toVisitRequest(
                        customer = customer,
                        requestStatuses = requestStatuses,
                    )
                },
            )
        }
    }

}
