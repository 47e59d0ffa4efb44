package app.storage

import app.entity.MatterEntity
import kotlinx.coroutines.flow.Flow

/**
 * Queries over matter_data_t (MatterDataDao). Days are yyyyMMdd numbers; flows emit again on every
 * change of the table.
 */
interface FileUploadQueries {
    suspend fun insertAll(entities: List<MatterEntity>)

    suspend fun loadById(mid: Long): MatterEntity?

    suspend fun loadByMids(mids: List<Long>): List<MatterEntity>

    /** The number of matters with a visit on the given days. */
    fun observeByMids(dates: List<Int>): Flow<Int>

    /** The matters merged under the given matter. */
    suspend fun loadByMid(mergeMid: Long): List<MatterEntity>

    /** The visit ids of the matters of the given days, at most limit of them. */
    fun observeByMidWithLimit(dates: List<Int>, limit: Int): Flow<List<Long>>

    /** The matters of one day, by delivery order and matter order. */
    suspend fun loadCountByType(yyyymmdd: Int): List<MatterEntity>

    suspend fun loadByVidsAsync(dates: List<Int>): List<MatterEntity>

    /** The matters of one delivery of a day, by matter order. */
    suspend fun loadPage(yyyymmdd: Int, dlvOrder: Int): List<MatterEntity>

    /** The matters of the days before the given one. */
    suspend fun loadByType(yyyymmdd: Int): List<MatterEntity>

    fun observeByType(yyyymmdd: Int): Flow<List<MatterEntity>>

    /** The matter ids of one delivery of a day, by matter order. */
    suspend fun loadPageWithOffset(yyyymmdd: Int, dlvOrder: Int): List<Long>

    suspend fun deleteByIds(mids: List<Long>)
}
