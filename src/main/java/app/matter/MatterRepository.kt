/*
 * Builds schedule summaries, visit requests and matter detail records by joining matter–visit rows
 * with customers, file uploads and preferred-timezone rows. Each method first reads or observes a
 * map of matter to visit, then looks up customers by id and file uploads by matter or visit id,
 * running DAO reads on ioDispatcher. Merge groups share a mergeMatterId, and the first entry whose
 * matter has isMerged set acts as the group's primary. The observing methods repeat the customer
 * and file lookups on every emission of their source flows.
 */
package app.matter

import app.entity.CustomerEntity
import app.entity.MatterEntity
import app.entity.VisitEntity
import app.fileupload2.FileUploadId
import app.matter4.MatterId
import app.preference.PreferDateTime
import app.schedule.model.MatterVisitDetail
import app.storage.MatterPreferTimezoneDao
import app.storage.ObservableDao
import app.storage.RouteSetDao
import app.storage.VisitDataOperations
import app.util.filterNotNullKeys
import app.visit3.Visit
import java.time.LocalDate
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import repository.TagStore
import schedule.ScheduleSummaryMatter
import schedule.ScheduleSummaryMergeMatter
import schedule.ScheduleSummaryVisit

/**
 * List parameters of the TagStore methods arrive as List<*> and are cast to MatterId or LocalDate
 * lists before use.
 */
class MatterRepository(
    private val matterVisitReferenceDao: ObservableDao,
    private val matterPreferTimezoneDao: MatterPreferTimezoneDao,
    private val customerDao: VisitDataOperations,
    private val fileUploadDao: RouteSetDao,
    private val ioDispatcher: CoroutineDispatcher,
) : TagStore {
    /**
     * Turns one triple per merge group into a primary matter, that matter's visit summary, and one
     * entry per group member, including the primary. For example, A (group 1, merged), B (group 1)
     * and C (group 2, merged) give two triples: A with [A, B] and C with [C].
     */
    private suspend fun buildVisits(
        matterVisits: Map<MatterEntity, VisitEntity>,
        matterIdHasSpecialInstructionMap: Map<Long, Boolean>,
    ): List<Triple<MatterEntity, ScheduleSummaryVisit, List<ScheduleSummaryMergeMatter>>>? {
        // Customers are fetched once for every visit before grouping, so each group reads from the
        // same map.
        val customerById = loadCustomerMap(matterVisits.values)

        // groupBy keeps groups in the order their first entry appears in the map. Because map is
        // inline, the return null inside it leaves buildVisits itself.
        return matterVisits.entries.groupBy { it.key.mergeMatterId }.values
            .map { entries ->
                // A merge group without its primary matter makes the whole result unavailable
                val primaryEntry = entries.firstOrNull { (matter, _) -> matter.isMerged } ?: return null
                val primaryMatter = primaryEntry.key
                val primaryVisit = primaryEntry.value

                Triple(
                    primaryMatter,
                    primaryVisit.toScheduleSummaryVisit(),
                    entries.map { (matter, visit) ->
                        buildMatterEntry(
                            matter,
                            visit,
                            customerById[visit.customerId],
                            matterIdHasSpecialInstructionMap[matter.matterId] ?: false
                        )
                    }
                )
            }
    }

    /**
     * Both callers pass whether the matter has a previewable file upload as the signature flag. Null
     * names, address and phone become empty strings.
     */
    private fun buildMatterEntry(
        matter: MatterEntity,
        visit: VisitEntity,
        customer: CustomerEntity?,
        matterHasSpecialInstruction: Boolean,
    ) = ScheduleSummaryMergeMatter(
        matter.matterId,
        matter.matterName.orEmpty(),
        customer?.customerName.orEmpty(),
        visit.address.orEmpty(),
        visit.phoneNumber.orEmpty(),
        visit.hasParkingLocation,
        matterHasSpecialInstruction,
        !visit.specialInstruction.isNullOrEmpty(),
        visit.visitId
    )

    /**
     * Visits without a customerId are skipped. The DAO is still called when the id list is empty.
     * If two customers share an id, associateBy keeps the last one.
     */
    private suspend fun loadCustomerMap(visits: Collection<VisitEntity>): Map<Long, CustomerEntity> {
        val customerIds = visits.mapNotNull { it.customerId }

        return withContext(ioDispatcher) {
            customerDao.getByIds(customerIds)
        }.associateBy { it.customerId }
    }

    /**
     * Emits again whenever the matter–visit map, the matter's files, or the visit's files change.
     * flatMapLatest moves to the files of the newly observed visit and drops the old file flow. A
     * null visit, or a null file flow, yields an empty file list.
     */
    override fun observeTags(matterId: Long): Flow<MatterVisitDetail?> {
        return combine(
            matterVisitReferenceDao.observeById(matterId),
            fileUploadDao.observeById(matterId),
            matterVisitReferenceDao.observeByMid(matterId).flatMapLatest { visit ->
                if (visit == null) flowOf(emptyList())
                else fileUploadDao.observeOne(visit.visitId) ?: flowOf(emptyList())
            }
        ) { matterVisitsMap, matterFilesDb, visitFilesDb ->
            if (matterVisitsMap.isEmpty()) return@combine null
            // first throws if the non-empty map holds no matter with this id. The same applies at
            // 107 if no visit matches the matter's visitId.
            val visitMatter = matterVisitsMap.keys.first { it.matterId == matterId }
            // Timezone preferences are read once per emission, not observed, so a change to them
            // alone does not re-emit. If no condition is found, both values fall back to null.
            val prefers = visitMatter.toPreferCondition(matterPreferTimezoneDao.getByMid(visitMatter.matterId)) ?: PreferDateTime(null, null)
            val visit = matterVisitsMap.values.first { it.visitId == visitMatter.visitId }
            // The customer lookup runs only when the visit has a customerId. Otherwise the
            // customer stays null.
            val customers = visit.customerId?.let { customerId ->
                withContext(ioDispatcher) { customerDao.getByIds(listOf(customerId)) }
            } ?: emptyList()
            val customer = customers.firstOrNull { it.customerId == visit.customerId }?.toRecord()
            // The ids of the converted uploads are what the matter info and visit request refer
            // to, so both stay consistent with the returned file lists.
            val matterFiles = matterFilesDb.map { it.toFileUpload() }
            val visitFiles = visitFilesDb.map { it.toFileUpload() }

            MatterVisitDetail(
                visitMatter.toMatterInfo(prefers, matterFiles.map { FileUploadId(it.id) }),
                visit.toVisitRequest(customer, visitFiles.map { FileUploadId(it.id) }),
                matterFiles,
                visitFiles
            )
        }
    }

    /**
     * Reads the matter group for matterId and returns its summary, or null when no entry is marked
     * isMerged.
     */
    override suspend fun deleteTag(matterId: Long): ScheduleSummaryMatter? {
        val matterVisitMap = withContext(ioDispatcher) { matterVisitReferenceDao.getById(matterId) }

        val customerIds = matterVisitMap.values.mapNotNull { it.customerId }
        val customerById = withContext(ioDispatcher) { customerDao.getByIds(customerIds) }
            .associateBy { it.customerId }

        val matterIds = matterVisitMap.keys.map { it.matterId }
        // Each matter maps to true if any of its files converts to a previewable upload. Matters
        // with no files are absent from the map and default to false below.
        val hasPreviewableByMatterId = withContext(ioDispatcher) { fileUploadDao.getByMatterIds(matterIds) }
            .groupBy { it.matterId }
            .filterNotNullKeys()
            .mapValues { (_, files) -> files.any { it.toFileUpload().isPreviewable } }

        val mergeMatters = matterVisitMap.map { (matter, visit) ->
            buildMatterEntry(
                matter,
                visit,
                customerById[visit.customerId],
                hasPreviewableByMatterId[matter.matterId] ?: false
            )
        }

        // The member entries above are built before this check, so the customer and file reads
        // still run when the result is null.
        val primaryEntry = matterVisitMap.entries.firstOrNull { it.key.isMerged } ?: return null
        val primaryMatter = primaryEntry.key
        // Preferences come only from the primary matter's timezone rows.
        val preferTimezones = withContext(ioDispatcher) { matterPreferTimezoneDao.getByMid(primaryMatter.matterId) }

        return primaryMatter.toVisitMatter(
            primaryMatter.toPreferCondition(preferTimezones) ?: PreferDateTime(null, null),
            primaryEntry.value.toScheduleSummaryVisit(),
            mergeMatters
        )
    }

    /**
     * The inner combine rebuilds groups, including a customer query, when visits or files change.
     * A timezone emission only re-maps the latest groups.
     */
    override fun observeTagsByList(matterIdList: List<*>): Flow<List<ScheduleSummaryMatter>> {
        matterIdList as List<MatterId>
        val matterIds = matterIdList.map { it.value }
        val matterVisitsFlow = matterVisitReferenceDao.observeByIds(matterIds)
        val preferTimezonesFlow = matterPreferTimezoneDao.observeByMids(matterIds)
        val fileUploadsFlow = fileUploadDao.observeByIds(matterIds)

        return combine(
            combine(
                matterVisitsFlow,
                fileUploadsFlow.map { fileUploads ->
                    fileUploads.groupBy { it.matterId }
                        .filterNotNullKeys()
                        .mapValues { (_, files) -> files.any { it.toFileUpload().isPreviewable } }
                }
            ) { matterVisits, hasPreviewableByMatterId ->
                buildVisits(matterVisits, hasPreviewableByMatterId)
            }.filterNotNull(),
            preferTimezonesFlow,
        ) { visits, preferTimezones ->
            visits.map { (matter, visit, mergeMatters) ->
                matter.toVisitMatter(
                    matter.toPreferCondition(preferTimezones) ?: PreferDateTime(null, null),
                    visit,
                    mergeMatters
                )
            }
        }
    }

    /**
     * Only matters marked isMerged end up in the result. Other group members are read but left
     * out.
     */
    override suspend fun saveTags(matterIds: List<*>): Map<MatterId, Visit> {
        matterIds as List<MatterId>
        val matterIdValues = matterIds.map { it.value }
        val matterVisitMap = withContext(ioDispatcher) { matterVisitReferenceDao.getMapByIds(matterIdValues) }
        val visitMatterMap = matterVisitMap.filter { it.key.isMerged }

        val customerIds = visitMatterMap.values.mapNotNull { it.customerId }
        val customerById = withContext(ioDispatcher) { customerDao.getByIds(customerIds) }
            .associate { it.customerId to it.toRecord() }

        // Files are grouped by visit. A visit without files gets an empty id list below.
        val filesByVisitId = withContext(ioDispatcher) {
            fileUploadDao.getByVisitIds(visitMatterMap.values.map { it.visitId })
        }.groupBy { it.visitId }

        // If two entries share a matter id, toMap keeps the later one.
        return visitMatterMap.map { (matter, visit) ->
            MatterId(matter.matterId) to visit.toVisitRequest(
                customerById[visit.customerId],
                filesByVisitId[visit.visitId]?.map { FileUploadId(it.fileUploadId) } ?: emptyList()
            )
        }.toMap()
    }

    override fun observeTagCounts(targetDateList: List<*>): Flow<Map<LocalDate, List<Visit>>> {
        targetDateList as List<LocalDate>
        // Target dates are stored as integers in the matter table's date format
        val targetDates = targetDateList.map { date ->
            date.format(MatterEntity.TARGET_DATE_FORMATTER).toInt()
        }

        // Each emission re-queries customers and files for all visits in the map.
        return matterVisitReferenceDao.observeByTargetDates(targetDates).map { matterVisitMap ->
            val customerIds = matterVisitMap.values.mapNotNull { it.customerId }
            val customerById = withContext(ioDispatcher) { customerDao.getByIds(customerIds) }
                .associate { it.customerId to it.toRecord() }

            val filesByVisitId = withContext(ioDispatcher) {
                fileUploadDao.getByVisitIds(matterVisitMap.values.map { it.visitId })
            }.groupBy { it.visitId }

            // Sorting with COMPARATOR first fixes the order of visits within each date. targetDate
            // is parsed back with the same formatter used to encode it. Dates with no visits are
            // absent from the map rather than mapped to an empty list.
            matterVisitMap.toSortedMap(MatterEntity.COMPARATOR).asSequence().groupBy(
                { (matter, _) ->
                    LocalDate.parse(matter.targetDate.toString(), MatterEntity.TARGET_DATE_FORMATTER)
                },
                { (_, visit) ->
                    visit.toVisitRequest(
                        customerById[visit.customerId],
                        filesByVisitId[visit.visitId]?.map { FileUploadId(it.fileUploadId) } ?: emptyList()
                    )
                }
            )
        }
    }
}
