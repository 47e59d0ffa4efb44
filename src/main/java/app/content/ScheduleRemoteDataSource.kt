/*
 * Turns schedule calls into remote requests. Each method formats its arguments as strings, with
 * dates as eight-digit yyyyMMdd values from DATE_FORMATTER and ids and counts as decimals, then
 * builds one request object, runs requestExecutor on ioDispatcher and casts the result to the
 * response type it expects. Payloads that need it are then mapped to models with toModel or
 * toDeliveryCounts. No state is kept between calls, so the methods need no particular order.
 */
package app.content

import api.RequestExecutor
import app.delivery.DeliveryCountMapperKt
import app.delivery.DeliveryCountResponse
import app.delivery.ScheduleResponse
import app.delivery.request.CreateAssignMatterRequest
import app.delivery.request.GetDeliveryCountListRequest
import app.delivery.request.GetMatterCommentRequest
import app.delivery.request.MultiScheduleRequest
import app.delivery.request.ScheduleRequest
import app.delivery.request.UpdateDeliveryRequest
import app.delivery.request.UpdateMatterCommentRequest
import app.result.Result
import app.schedule.model.FetchedScheduleContents
import app.schedule.model.ScheduleDataWithStatusMap
import delivery2.DeliveryStatus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.ScheduleStore
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

/**
 * Implements ScheduleStore by building one request per call. The request always runs on
 * ioDispatcher, and the response is mapped after returning to the caller's context.
 */
class ScheduleRemoteDataSource(
    private val requestExecutor: RequestExecutor,
    private val ioDispatcher: CoroutineDispatcher
) : ScheduleStore {

    /**
     * The `when` is exhaustive over DeliveryStatus, so adding a status will not compile until it
     * gets a code here.
     */
    private fun statusCode(status: DeliveryStatus): String = when (status) {
        // These are fixed strings rather than ordinal values, so reordering the enum constants
        // does not change the codes sent; saveScheduleSlot is the only caller in this class.
        DeliveryStatus.INIT -> "0"
        DeliveryStatus.STARTED -> "1"
        DeliveryStatus.FINISHED -> "2"
    }

    /**
     * The pattern zero-pads month and day, so day 5 of month 3 ends in 0305, and the
     * ScheduleResponse is mapped to FetchedScheduleContents with toModel.
     */
    override suspend fun loadSchedule(date: LocalDate): Result<FetchedScheduleContents> {
        val dateString = date.format(DATE_FORMATTER)
        val request = ScheduleRequest(
            dateString
        )
        // Keeps the executor call off the caller's thread.
        return withContext(ioDispatcher) {
            requestExecutor.execute(request) as Result<ScheduleResponse>
        }.map { rsp -> rsp.toModel() }
    }

    /**
     * Sends visitId and name as an UpdateMatterCommentRequest, and the executor's Result<Unit> is
     * returned without any mapping.
     */
    override suspend fun saveScheduleName(visitId: Long, name: String): Result<Unit> {
        val request = UpdateMatterCommentRequest(
            visitId.toString(),
            name
        )
        return withContext(ioDispatcher) {
            requestExecutor.execute(request) as Result<Unit>
        }
    }

    override suspend fun saveScheduleSlot(
        date: LocalDate,
        count: Int,
        status: DeliveryStatus
    ): Result<FetchedScheduleContents> {
        // Count and status are sent as decimal strings, for example 3 and FINISHED become "3" and
        // "2".
        val request = UpdateDeliveryRequest(
            date.format(DATE_FORMATTER),
            count.toString(),
            statusCode(status)
        )
        return withContext(ioDispatcher) {
            requestExecutor.execute(request) as Result<ScheduleResponse>
        }.map { it.toModel() }
    }

    /**
     * The date, deliveryCount and visitId go out as strings in that order, and the response is
     * mapped the same way as in loadSchedule.
     */
    override suspend fun saveScheduleItem(
        date: LocalDate,
        deliveryCount: Int,
        visitId: Long
    ): Result<FetchedScheduleContents> {
        val request = CreateAssignMatterRequest(
            date.format(DATE_FORMATTER),
            deliveryCount.toString(),
            visitId.toString()
        )
        return withContext(ioDispatcher) {
            requestExecutor.execute(request) as Result<ScheduleResponse>
        }.map { resp -> resp.toModel() }
    }

    /**
     * Only the starting date is sent, and each ScheduleResponse in the returned list is mapped
     * with toModel in the same order, so an empty list stays empty.
     */
    override suspend fun clearSchedule(fromDate: LocalDate): Result<List<FetchedScheduleContents>> {
        val request = MultiScheduleRequest(
            fromDate.format(DATE_FORMATTER)
        )
        return withContext(ioDispatcher) {
            requestExecutor.execute(request) as Result<List<ScheduleResponse>>
        }.map { resp -> resp.map { it.toModel() } }
    }

    /**
     * Sends a GetMatterCommentRequest for the visit and returns its String result unchanged.
     */
    override suspend fun deleteSchedule(visitId: Long): Result<String> {
        val request = GetMatterCommentRequest(visitId.toString())
        return withContext(ioDispatcher) {
            requestExecutor.execute(request) as Result<String>
        }
    }

    /**
     * joinToString uses its default separator, a comma followed by a space, so two dates give
     * "yyyyMMdd, yyyyMMdd" and an empty list gives an empty string; a new SimpleDateFormat is made
     * for each date and uses the default locale and time zone.
     */
    override suspend fun saveSchedules(registerMonth: List<Date>): Result<List<ScheduleDataWithStatusMap>> {
        // Dates are sent as one comma-separated string of yyyyMMdd values
        val registerMonth = registerMonth.joinToString { date ->
            SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(
                date
            )
        }
        val request = GetDeliveryCountListRequest(
            registerMonth
        )
        return withContext(ioDispatcher) {
            requestExecutor.execute(request) as Result<DeliveryCountResponse>
        }.map { resp -> resp.deliveryCountList.map(DeliveryCountMapperKt::toDeliveryCounts) }
    }

    companion object {
        /**
         * DateTimeFormatter is immutable and thread-safe, so one shared instance serves all calls.
         */
        private val DATE_FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd")
    }
}
