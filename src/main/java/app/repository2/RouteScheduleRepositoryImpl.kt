/*
 * Adapts schedule, history, link, visit, tag and file-batch stores into one
 * RouteScheduleRepository, mostly by passing each call straight to a single store and casting its
 * untyped result. The composite methods write to several stores in a fixed order. addTrip runs
 * part of its writes inside transactionProcessor.execute and the rest after it. The observe
 * methods build reactive views with flatMapLatest and combine. Each new outer emission restarts
 * the inner flows, and a combined value appears only once every inner flow has emitted.
 */
package app.repository2

import app.coroutine2.SuspendExecutor
import app.matter4.Matter
import app.matter4.MatterId
import repository.BatchStore
import repository.BlobStore
import repository.HistoryStore
import repository.LinkStore
import repository.ListQuery
import repository.ScheduleStore
import repository.TagStore
import repository.VisitStore
import app.schedule.model.ScheduleSaveModels
import app.result.Result
import app.schedule.model.MatterVisitDetail
import app.schedule2.Schedule
import app.schedule2.ScheduleMatterVisitDetail
import app.visit3.Visit
import app.visit3.VisitId
import delivery2.DeliveryStatus
import office.Office
import schedule.ScheduleSummaryMatter
import java.time.LocalDate
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import schedule.ScheduleSummary

/**
 * Holds no state of its own beyond the injected stores; every method reads or writes through them,
 * so behaviour depends entirely on what those stores return.
 */
class RouteScheduleRepositoryImpl(
    private val scheduleRemoteDataSource: ScheduleStore,
    private val scheduleLocalDataSource: VisitStore,
    private val officeLocalDataSource: LinkStore,
    private val matterLocalDataSource: HistoryStore,
    private val visitLocalDataSource: ListQuery,
    private val fileUploadLocalDataSource: BatchStore,
    private val matterVisitRefDataSource: TagStore,
    private val temporaryFileUploadDataSource: BlobStore,
    private val transactionProcessor: SuspendExecutor,
) : RouteScheduleRepository {
    override suspend fun removeTrips(list: List<ScheduleSaveModels>) =
        matterVisitRefDataSource.saveTags(list)

    override suspend fun hasTripsOn(date: LocalDate): Boolean {
        // The store result is cast to Int, so any non-Int result throws; for example, a result of
        // 3 gives true and 0 gives false.
        return (scheduleLocalDataSource.removeVisit(date) as Int) > 0
    }

    override suspend fun refreshDay(date: LocalDate): Any? {
        return scheduleRemoteDataSource.loadSchedule(date)
    }

    override fun observeTripsLimit(
        targetDateList: List<LocalDate>,
        limit: Int,
    ): Flow<List<Visit>> {
        // Each new history page cancels the previous visit observation and starts one for the new
        // id list. Visits are then ordered by where their id sits in that list. For history [B, A]
        // and visits [A, B], A gets index 1 and B index 0, so the output is [B, A]. A visit whose
        // id is absent gets index -1 and sorts before all listed ones.
        return matterLocalDataSource.observeHistoryPage(targetDateList, limit).flatMapLatest { history ->
            val visits = visitLocalDataSource.observeByList(history as List<VisitId>) as Flow<List<Visit>>
            // 履歴の並び順に合わせて並べ替える
            visits.map { visitList ->
                visitList.sortedWith { visit, other ->
                    history.indexOf(VisitId(visit.id)) - history.indexOf(VisitId(other.id))
                }
            }
        }
    }

    override suspend fun updateDayEntry(
        date: LocalDate,
        i: Int,
        days: Long,
    ) = (scheduleRemoteDataSource.saveScheduleItem(date, i, days) as Result<*>).map { }

    override suspend fun markTripDone(tripId: Long) =
        matterLocalDataSource.loadHistoryById(tripId)

    override suspend fun unarchiveTrip(id: Long) =
        matterLocalDataSource.deleteHistory(id)

    override suspend fun loadDayWithFilter(
        date: LocalDate,
        i: Int,
        deliveryStatus: DeliveryStatus
    ): Any? {
        return scheduleRemoteDataSource.saveScheduleSlot(date,i,deliveryStatus)
    }

    override suspend fun clearDay(date: LocalDate) =
        matterLocalDataSource.loadHistoryDate(date)

    override suspend fun loadDay(date: LocalDate): Any? {
        return scheduleLocalDataSource.loadVisit(date)
    }

    override suspend fun getDayStatus(date: LocalDate) {
        // Whatever list clearHistoryDay returns is fed unchanged to both the history and batch
        // stores. The day's visit entry is cleared only after those two writes.
        val history = matterLocalDataSource.clearHistoryDay(date) as List<*>
        matterLocalDataSource.saveHistory(history)
        fileUploadLocalDataSource.insertBatch(history)
        scheduleLocalDataSource.clearVisit(date)
    }

    override suspend fun loadDayNextPage(
        date: LocalDate,
        limit: Int,
    ): Any? {
        return matterLocalDataSource.loadHistoryDay(date,limit)
    }

    override suspend fun loadTrip(tripId: Long): Any? {
        return officeLocalDataSource.deleteLink(tripId)
    }

    override suspend fun saveTrips(list: List<Visit>) {
        // The schedules returned by upsertVisits supply the matter ids. These come from every
        // delivery of every schedule, flattened without removing duplicates. The original visit
        // list is saved last, after history and batches.
        val schedules = scheduleLocalDataSource.upsertVisits(list) as List<Schedule>
        val deliveryList = schedules.flatMap { it.deliveryList }
        val matterIdList = deliveryList.flatMap { it.matterIdList }
        matterLocalDataSource.saveHistory(matterIdList)
        fileUploadLocalDataSource.insertBatch(matterIdList)
        scheduleLocalDataSource.saveVisits(list)
    }

    override suspend fun syncTrips(list: List<Visit>) =
        scheduleRemoteDataSource.saveSchedules(list as List<Date>)

    override fun observeTrips(targetDateList: List<LocalDate>): Flow<*> {
        return matterVisitRefDataSource.observeTagCounts(targetDateList)
    }

    override fun observeTripsByIds(targetDateList: List<LocalDate>): Flow<*> {
        return matterLocalDataSource.observeHistory(targetDateList)
    }

    override fun observeDay(targetDate: LocalDate): Flow<ScheduleSummary?> {
        // Each new schedule emission restarts both inner observations for that schedule. An office
        // used as both departure and arrival is queried only once; a delivery may have none.
        return (scheduleLocalDataSource.observeVisit(targetDate) as Flow<Schedule>).flatMapLatest { schedule ->
            val officeIdList =
                schedule.deliveryList.flatMap { listOfNotNull(it.departureOfficeId, it.arrivalOfficeId) }
                    .toSet()
                    .toList()
            // combine waits until both the office flow and the matter-count flow have emitted
            // once. After that, it rebuilds the summary whenever either one changes.
            val linkListFlow = officeLocalDataSource.observeLinks(officeIdList) as Flow<List<Office>>

            val matterIdList = schedule.deliveryList.flatMap { it.matterIdList }
            val countsListFlow = matterVisitRefDataSource.observeTagsByList(matterIdList) as Flow<List<ScheduleSummaryMatter>>

            combine(linkListFlow, countsListFlow) { officeList, countsList ->
                ScheduleSummary.create(
                    schedule = schedule,
                    linkList = officeList,
                    countsList = countsList,
                )
            }
        }
    }

    override suspend fun addTrip(scheduleSaveModels: ScheduleSaveModels) {
        val schedule = scheduleSaveModels.schedule
        val date = schedule.targetDate
        // 以前の予定を取得する
        val previousSchedule = scheduleLocalDataSource.loadVisit(date) as Schedule

        val previousMatterIdList = previousSchedule.deliveryList.flatMap { it.matterIdList }

        // The history, visit, schedule and batch writes run inside this execute block. The
        // previous matter ids go to history first, then the new matter models are pruned, then the
        // date and schedule are saved, and finally batches are inserted and deleted.
        transactionProcessor.execute {
            matterLocalDataSource.saveHistory(previousMatterIdList)
            // 構造体から荷物ID一覧を取得する
            val list = scheduleSaveModels.matterStoreModelList
            matterLocalDataSource.pruneHistory(list)
            scheduleLocalDataSource.saveVisits(listOf(date))
            // スケジュールを保存する
            scheduleLocalDataSource.saveVisitRecord(schedule)

            fileUploadLocalDataSource.insertBatch(previousMatterIdList)
            val fileList = scheduleSaveModels.matterFileStoreModelList
            fileUploadLocalDataSource.deleteBatch(fileList)
        }
        // リンク構造体一覧を取得する
        val linkList = scheduleSaveModels.officeList
        // リンクを保存する
        officeLocalDataSource.saveLinks(linkList)
        // 訪問構造体一覧を取得する
        val visitList = scheduleSaveModels.visitList
        // 訪問先を保存する
        visitLocalDataSource.saveByList(visitList)
        // 訪問ファイルを保存する
        val fileList2 = scheduleSaveModels.visitFileStoreModelList
        fileUploadLocalDataSource.updateBatch(fileList2)
    }

    override suspend fun deleteTrip(id: Long) =
        scheduleRemoteDataSource.deleteSchedule(id)

    override suspend fun updateTrips(list: List<ScheduleSaveModels>): Map<MatterId, Visit?> {
        // archiveHistory's result is cast to a Matter list, and each model triggers one loadById
        // call with model.value. When two models share a matterId, associate keeps the later
        // entry. A missing visit stays in the map as a null value.
        val matterStoreModels = matterLocalDataSource.archiveHistory(list) as List<Matter>
        return matterStoreModels.associate { model ->
            val matterId = MatterId(model.matterId)
            val visitStoreModel = visitLocalDataSource.loadById(model.value) as Visit?
            matterId to visitStoreModel
        }
    }

    override suspend fun renameTrip(
        id: Long,
        name: String,
    ) = scheduleRemoteDataSource.saveScheduleName(id, name)

    override suspend fun deleteTrips(list: List<ScheduleSaveModels>) {
        // Each store gets one combined call for all models rather than one call per model. Offices
        // are de-duplicated with distinct, while matter, file and visit lists keep duplicates.
        val schedules = list.map { scheduleSaveModel -> scheduleSaveModel.schedule }
        // Unlike addTrip, none of these writes runs inside transactionProcessor.execute, so each
        // store call stands alone.
        scheduleLocalDataSource.deleteVisits(schedules)

        val matterIdList = list.flatMap { it.matterStoreModelList }
        matterLocalDataSource.pruneHistory(matterIdList)

        val matterFileList = list.flatMap { it.matterFileStoreModelList }
        fileUploadLocalDataSource.deleteBatch(matterFileList)

        val officeList = list.flatMap { it.officeList }.distinct()
        officeLocalDataSource.saveLinks(officeList)

        val visitList = list.flatMap { it.visitList }
        visitLocalDataSource.saveByList(visitList)

        val visitFileList = list.flatMap { it.visitFileStoreModelList }
        fileUploadLocalDataSource.updateBatch(visitFileList)
    }

    override suspend fun loadDayPage(
        date: LocalDate,
        limit: Int,
    ): Any? {
        // Passes the date and limit straight through and returns saveVisitAt's untyped result
        // unchanged.
        return scheduleLocalDataSource.saveVisitAt(date,limit)
    }

    override suspend fun prefetchDay(date: LocalDate) =
        scheduleRemoteDataSource.clearSchedule(date)

    override fun observeTrip(id: Long): Flow<ScheduleMatterVisitDetail?> {
        val tripFlow = matterVisitRefDataSource.observeTags(id) as Flow<MatterVisitDetail?>
        val temporaryFileUploadFlow = temporaryFileUploadDataSource.observeBlob(id) as Flow<List<String>>
        // Emits only after both the detail flow and the temporary-upload flow have produced a
        // value. A null detail yields null whatever the upload list holds. Otherwise the detail's
        // fields plus the latest upload list form the result.
        return tripFlow.combine(temporaryFileUploadFlow, transform = { trip, temporaryFileUpload ->
            if (trip == null) {
                null
            } else {
                ScheduleMatterVisitDetail(
                    trip.matter,
                    trip.visit,
                    trip.matterFileUploadList,
                    trip.visitFileUploadList,
                    temporaryFileUpload,
                )
            }
        })
    }

    /**
     * Returns whatever deleteTag returns for this id; nothing else is touched.
     */
    override suspend fun archiveTrip(id: Long) =
        matterVisitRefDataSource.deleteTag(id)
}
