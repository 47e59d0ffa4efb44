package app.storage

import app.entity.ScheduleEntity
import kotlinx.coroutines.flow.Flow

/**
 * Storage for the schedule rows (schedule_data_t, ScheduleDataDaoImpl), keyed by day. Suspending
 * methods return their result through the continuation.
 */
interface WeatherDataSource {

    suspend fun insertAll(emergencies: List<ScheduleEntity>)

    suspend fun updateAll(emergencies: List<Int>)

    suspend fun deleteAll(ids: List<Int>): List<ScheduleEntity>

    /**
     * Not suspending: returns its stream directly, unlike the one-shot load and count calls.
     */
    fun observeByPriority(priority: Int): Flow<List<ScheduleEntity>>

    suspend fun loadByPriority(priority: Int): List<ScheduleEntity>

    suspend fun countByPriority(priority: Int): Long

    suspend fun deleteByPriority(priority: Int)

    suspend fun loadRange(from: Int, until: Int): ScheduleEntity?
}
