/*
 * Implements VisitStore on top of two data sources, turning each LocalDate into an integer key and
 * building Schedule and Delivery objects from the rows read back. Schedule rows and matter rows
 * are paired by deliveryOrder. In loadVisit, upsertVisits and observeVisit, a schedule row yields
 * a Delivery only when matter rows share its order and toDeliveryInfo returns non-null. Some
 * methods move data-source calls onto ioDispatcher, while saveVisits, saveVisitAt and
 * saveVisitRecord call the sources on the caller's context.
 */
package app.matter

import app.entity.MatterEntity
import app.entity.ScheduleEntity
import app.flow2.checkKeys
import app.matter4.MatterId
import app.schedule2.Schedule
import app.storage.FileUploadQueries
import app.storage.WeatherDataSource
import delivery2.Delivery
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext
import repository.VisitStore
import java.time.LocalDate

class ScheduleRepository(
    private val scheduleDao: WeatherDataSource,
    private val matterDao: FileUploadQueries,
    private val ioDispatcher: CoroutineDispatcher
) : VisitStore {

    override suspend fun loadVisit(targetDate: LocalDate): Schedule {
        // The key is the date formatted with the schedule formatter and parsed with toInt, so that
        // format must produce only digits or NumberFormatException is thrown.
        val targetDateKey = targetDate.format(ScheduleEntity.FACTORY.targetDateFormatter()).toInt()
        val scheduleEntities = withContext(ioDispatcher) {
            scheduleDao.loadByPriority(targetDateKey)
        }

        // Returning early here skips the matter query entirely when the date has no schedule rows.
        if (scheduleEntities.isEmpty()) {
            return Schedule(targetDate, emptyList())
        }

        val matterEntities = withContext(ioDispatcher) {
            // The matter key comes from MatterEntity's own formatter, whereas observeVisit passes
            // the schedule key to the matter flow.
            matterDao.loadCountByType(targetDate.format(MatterEntity.targetDateFormatter()).toInt())
        }
        val schedules = buildSchedules(scheduleEntities, matterEntities)
        return Schedule(targetDate, schedules)
    }

    override suspend fun saveVisits(dates: List<*>) {
        // This is an unchecked cast, so an element that is not a LocalDate only fails, with
        // ClassCastException, when map reaches it.
        dates as List<LocalDate>
        val targetDateKeys =
            dates.map { it.format(ScheduleEntity.FACTORY.targetDateFormatter()).toInt() }
        scheduleDao.updateAll(targetDateKeys)
    }

    override suspend fun deleteVisits(schedules: List<*>) {
        schedules as List<Schedule>
        // Each delivery of each schedule becomes one entity, and all of them go to a single
        // insertAll call; empty input produces an empty list.
        val scheduleEntities = schedules.flatMap { schedule ->
            schedule.deliveryList.map { entry ->
                ScheduleEntity.FACTORY.fromDelivery(schedule.targetDate, entry)
            }
        }
        withContext(ioDispatcher) {
            scheduleDao.insertAll(scheduleEntities)
        }
    }

    override suspend fun saveVisitAt(targetDate: LocalDate, offset: Int): Delivery? {
        val targetDateKey = targetDate.format(ScheduleEntity.FACTORY.targetDateFormatter()).toInt()
        // When no row is found, null is returned before the matter query runs.
        val scheduleEntity = scheduleDao.loadRange(targetDateKey, offset) ?: return null
        val matterIds =
            matterDao.loadPageWithOffset(targetDate.format(MatterEntity.targetDateFormatter()).toInt(), offset)
        val matters = matterIds.map { MatterId(it) }
        return scheduleEntity.toDeliveryInfo(matters)
    }

    override suspend fun clearVisit(targetDate: LocalDate) {
        val targetDateKey = targetDate.format(ScheduleEntity.FACTORY.targetDateFormatter()).toInt()
        withContext(ioDispatcher) { scheduleDao.deleteByPriority(targetDateKey) }
    }

    override suspend fun saveVisitRecord(schedule: Schedule) {
        val scheduleEntities = schedule.deliveryList.map { entry ->
            ScheduleEntity.FACTORY.fromDelivery(schedule.targetDate, entry)
        }
        scheduleDao.insertAll(scheduleEntities)
    }

    override suspend fun upsertVisits(dates: List<*>): List<Schedule> {
        dates as List<LocalDate>
        val targetDateKeys =
            dates.map { it.format(ScheduleEntity.FACTORY.targetDateFormatter()).toInt() }
        val scheduleEntities = withContext(ioDispatcher) { scheduleDao.deleteAll(targetDateKeys) }

        if (scheduleEntities.isEmpty()) {
            return emptyList()
        }

        val matterEntities = withContext(ioDispatcher) { matterDao.loadByVidsAsync(targetDateKeys) }
        // Matter rows are grouped by date key, then by deliveryOrder inside each date, and each
        // key is parsed back into a LocalDate with the schedule formatter.
        val matterMap = checkKeys(matterEntities.groupBy { it.targetDateKey })
            .mapKeys { (key, _) ->
                LocalDate.parse(
                    key.toString(),
                    ScheduleEntity.FACTORY.targetDateFormatter()
                )
            }
            .mapValues { (_, value) ->
                value.groupBy { it.deliveryOrder }
                    .mapValues { (_, matters) ->
                        matters.map { MatterId(it.matterId) }
                    }
            }

        val entityMap = scheduleEntities.groupBy { it.targetDateKey }
            .mapKeys {
                LocalDate.parse(
                    it.key.toString(),
                    ScheduleEntity.FACTORY.targetDateFormatter()
                )
            }

        val result = entityMap.map { (date, value) ->
            val orderMap = matterMap[date] ?: emptyMap()
            val matters = value.mapNotNull { entity ->
                val matterIds = orderMap[entity.deliveryOrder] ?: return@mapNotNull null
                entity.toDeliveryInfo(matterIds)
            }
            Schedule(date, matters)
        }

        // Dates whose entities all failed to match are left out of the result.
        return result.filter { it.deliveryList.isNotEmpty() }
    }

    override suspend fun removeVisit(targetDate: LocalDate): Int {
        val targetDateKey = targetDate.format(ScheduleEntity.FACTORY.targetDateFormatter()).toInt()
        return withContext(ioDispatcher) { scheduleDao.countByPriority(targetDateKey) }.toInt()
    }

    override fun observeVisit(targetDate: LocalDate): Flow<Schedule> {
        val targetDateKey = targetDate.format(ScheduleEntity.FACTORY.targetDateFormatter()).toInt()
        val scheduleFlow = scheduleDao.observeByPriority(targetDateKey)
        val matterFlow = matterDao.observeByType(targetDateKey)
        // combine emits only after both flows have produced a value, then rebuilds the schedule on
        // every later emission from either one.
        return combine(scheduleFlow, matterFlow) { scheduleEntries, matterItems ->
            val schedules = buildSchedules(scheduleEntries, matterItems)
            Schedule(targetDate, schedules)
        }
    }

    private fun buildSchedules(
        scheduleEntities: List<ScheduleEntity>,
        matterEntities: List<MatterEntity>
    ): List<Delivery> {
        // Keys are nullable, so matters with a null order are grouped together and match schedule
        // rows whose order is also null.
        val matterOrders = mutableMapOf<Int?, MutableList<MatterId>>()
        matterEntities.forEach { matterEntity ->
            matterOrders.getOrPut(matterEntity.deliveryOrder) {
                mutableListOf()
            }.add(MatterId(matterEntity.matterId))
        }

        val schedules = mutableListOf<Delivery>()
        // For example, matter orders 1, 1, 2 give {1: [a, b], 2: [c]}, so schedule rows with
        // orders 1 and 3 yield only the Delivery for order 1.
        scheduleEntities.forEach { scheduleEntity ->
            matterOrders[scheduleEntity.deliveryOrder]?.let { categories ->
                scheduleEntity.toDeliveryInfo(categories)?.also(schedules::add)
            }
        }

        return schedules
    }
}
