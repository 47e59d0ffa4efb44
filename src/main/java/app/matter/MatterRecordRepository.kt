/*
 * Turns stored matter rows, together with their timezone preference rows and file rows, into
 * Matter domain objects, and writes store models back as rows. Read paths load MatterEntity rows
 * from matterDao, then fetch preference and file rows for the same matter ids and join them per
 * matter in memory. Dates become integer keys through MatterEntity.TARGET_DATE_FORMATTER before
 * they reach a DAO. Several DAO calls run inside withContext(ioDispatcher), and the HistoryStore
 * methods that take List<*> cast it to the element type they expect.
 */
package app.matter

import app.entity.MatterEntity
import app.entity.MatterPreferTimezoneEntity
import app.fileupload2.FileUploadId
import app.matter4.Matter
import app.matter4.MatterId
import app.preference.PreferTimezone
import app.schedule.model.MatterStoreModel
import app.storage.FileUploadQueries
import app.storage.MatterPreferTimezoneDao
import app.storage.RouteSetDao
import app.visit3.VisitId
import matter.TelvaNiaId
import navigation.route.NavigationDestination.MatterDestination
import repository.HistoryStore
import java.time.LocalDate
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class MatterRecordRepository(
    private val matterDao: FileUploadQueries,
    private val preferTimezoneDao: MatterPreferTimezoneDao,
    private val fileUploadDao: RouteSetDao,
    private val ioDispatcher: CoroutineDispatcher,
) : HistoryStore {

    /**
     * Collects the matter ids in row order so collectDayRecords can fetch the related rows with
     * one batch call per DAO.
     */
    private suspend fun fetchDayRecords(list: List<MatterEntity>): List<Matter> {
        val mids = list.map { it.matterId }
        return collectDayRecords(mids, list)
    }

    private suspend fun collectDayRecords(
        mids: List<Long>,
        historyList: List<MatterEntity>,
    ): List<Matter> {
        // Both batch queries share one switch to ioDispatcher. The pair is then destructured, so
        // the join below runs on the caller's dispatcher.
        val (preferConditions, fileList) = withContext(ioDispatcher) {
            val prefers = preferTimezoneDao.getByMids(mids)
            val files = fileUploadDao.deleteAll(mids)
            prefers to files
        }
        val fileMap = fileList.groupBy { it.matterId }
        // Entries without a resolvable prefer condition are skipped.
        return historyList.mapNotNull { history ->
            val preferCondition = history.toPreferCondition(preferConditions)
                ?: return@mapNotNull null
            // A matter with no file rows gets an empty list through orEmpty and is kept, not
            // dropped.
            val files = fileMap[history.matterId]?.map { FileUploadId(it.fileId) }.orEmpty()
            history.toMatterInfo(preferCondition, files)
        }
    }

    override suspend fun loadHistoryDay(date: LocalDate, page: Int): List<Matter> {
        // The formatted date must parse as an Int, or toInt throws NumberFormatException. The same
        // conversion is repeated in loadHistoryDate, observeHistory, observeHistoryPage and
        // clearHistoryDay.
        val targetDate = date.format(MatterEntity.TARGET_DATE_FORMATTER).toInt()
        val list = withContext(ioDispatcher) { matterDao.loadPage(targetDate, page) }
        return fetchDayRecords(list)
    }

    override suspend fun loadHistoryDate(date: LocalDate): List<Matter> {
        val targetDate = date.format(MatterEntity.TARGET_DATE_FORMATTER).toInt()
        val list = withContext(ioDispatcher) { matterDao.loadCountByType(targetDate) }
        return fetchDayRecords(list)
    }

    /**
     * The row, its preference rows and its file rows are all read in one withContext block. Null
     * comes back when the row is missing or toPreferCondition yields null, so a row without a
     * resolvable preference is treated like an absent one.
     */
    override suspend fun loadHistoryById(id: Long): Matter? = withContext(ioDispatcher) {
        val history = matterDao.loadById(id) ?: return@withContext null

        val prefers = preferTimezoneDao.getByMid(id)

        val files = fileUploadDao.deleteById(id).map {
            FileUploadId(it.fileId)
        }

        val preferCondition = history.toPreferCondition(prefers) ?: return@withContext null

        history.toMatterInfo(preferCondition, files)
    }

    override suspend fun saveHistory(matterIds: List<*>) {
        // Because generics are erased, the cast only checks that the argument is a List. An
        // element of another type fails with ClassCastException when map reads it.
        matterIds as List<MatterId>
        val mids = matterIds.map { it.value }
        // Matter rows are removed before their timezone rows, both by the same id list, without
        // switching to ioDispatcher.
        matterDao.deleteByIds(mids)
        preferTimezoneDao.deleteByMids(mids)
    }

    override suspend fun deleteHistory(id: Long): TelvaNiaId? {
        val history = withContext(ioDispatcher) {
            matterDao.loadById(id)
        } ?: return null
        // A stored null status falls back to TelvaNiaId's default value. Null is returned only when
        // no row exists.
        return history.telvaNiaId?.let { TelvaNiaId.box(it) } ?: TelvaNiaId.box(TelvaNiaId.getDefaultValue())
    }

    override fun observeHistory(targetDateList: List<*>): Flow<Int> {
        targetDateList as List<LocalDate>
        val list = targetDateList.map { it.format(MatterEntity.TARGET_DATE_FORMATTER).toInt() }
        // Each date is turned into its integer key, and the DAO's Flow is returned unchanged.
        return matterDao.observeByMids(list)
    }

    override suspend fun countHistory(id: Long): MatterDestination? {
        // A missing row, a null visitId, an unparsable target date or a null deliveryOrder each
        // end in null rather than a partial destination.
        val history = withContext(ioDispatcher) { matterDao.loadById(id) } ?: return null
        val visitId = history.visitId ?: return null
        // The stored integer date is rendered back to text and parsed with the same formatter. A
        // failed parse becomes null through runCatching.
        val targetDate = runCatching {
            LocalDate.parse(
                history.targetDate.toString(),
                MatterEntity.TARGET_DATE_FORMATTER
            )
        }.getOrNull() ?: return null
        val deliveryOrder = history.deliveryOrder ?: return null
        // Without a merge parent the destination covers only this matter.
        val otherHistories = history.mergeMatterId?.let {
            // When a merge parent id is set, the list is whatever rows loadByMid returns for it,
            // and that list may be empty. The fallback to this id alone applies only when
            // mergeMatterId is null.
            withContext(ioDispatcher) { matterDao.loadByMid(it) }
        }?.map {
            MatterId(it.matterId)
        } ?: listOf(MatterId(id))
        return MatterDestination(
            id,
            otherHistories,
            visitId,
            targetDate,
            deliveryOrder
        )
    }

    override suspend fun pruneHistory(list: List<*>) {
        list as List<MatterStoreModel>
        val mids = list.map { it.matter.matterId }
        val historyList = list.map { MatterEntity.fromStoreModel(it) }
        // Only matters whose preferDate is a PreferTimezone contribute preference rows, one per
        // timezone item. Other matters contribute none.
        val preferConditions = list.flatMap {
            val items = (it.matter.preferDate as? PreferTimezone)?.timezoneList
            items?.map { prefer ->
                MatterPreferTimezoneEntity.fromTimezoneItem(
                    it.matter.matterId,
                    prefer
                )
            }.orEmpty()
        }
        // Old preference rows for every given id are deleted before the inserts. A matter whose
        // preferDate is no longer a PreferTimezone therefore ends with no preference rows rather
        // than stale ones.
        preferTimezoneDao.deleteByMids(mids)
        matterDao.insertAll(historyList)
        preferTimezoneDao.insertAll(preferConditions)
    }

    override suspend fun archiveHistory(matterIds: List<*>): List<Matter> {
        matterIds as List<MatterId>
        val mids = matterIds.map { it.value }
        val historyList = matterDao.loadByMids(mids)
        // An empty load returns at once, without querying preferences or files.
        if (historyList.isEmpty()) return emptyList()

        val preferConditions = preferTimezoneDao.getByMids(mids)
        val fileList = fileUploadDao.deleteAll(mids)
        val fileMap = fileList.groupBy { it.matterId }

        // Rows are joined the same way as in collectDayRecords, and those without a resolvable
        // prefer condition are dropped. Here, though, the DAO calls run on the caller's context.
        return historyList.mapNotNull { history ->
            val preferCondition = history.toPreferCondition(preferConditions)
                ?: return@mapNotNull null
            val files = fileMap[history.matterId]?.map { FileUploadId(it.fileId) }.orEmpty()
            history.toMatterInfo(preferCondition, files)
        }
    }

    override fun observeHistoryPage(
        targetDateList: List<*>,
        pageSize: Int
    ): Flow<List<VisitId>> {
        targetDateList as List<LocalDate>
        val mids = targetDateList.map { it.format(MatterEntity.TARGET_DATE_FORMATTER).toInt() }
        // Each Int the DAO emits is widened to Long and wrapped as a VisitId, keeping the order
        // within every emitted list.
        return matterDao.observeByMidWithLimit(mids, pageSize).map { it.map { VisitId(it.toLong()) } }
    }

    override suspend fun clearHistoryDay(date: LocalDate): List<MatterId> {
        val targetDate = date.format(MatterEntity.TARGET_DATE_FORMATTER).toInt()
        val list = withContext(ioDispatcher) { matterDao.loadByType(targetDate) }
        // Only the matter ids of the day's rows are returned, in the order loadByType gives them.
        return list.map { MatterId(it.matterId) }
    }
}
