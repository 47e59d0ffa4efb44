/*
 * Suspend calls insert, read and delete rows by matter id; observeByMids returns a Flow that
 * requeries whenever the table changes.
 */
package app.storage

import app.entity.MatterPreferTimezoneEntity
import kotlinx.coroutines.flow.Flow

/** Preferred time zones of matters (matter_prefer_timezone_data_t), by display order. */
interface MatterPreferTimezoneDao {
    suspend fun insertAll(entities: List<MatterPreferTimezoneEntity>)

    suspend fun getByMid(mid: Long): List<MatterPreferTimezoneEntity>

    suspend fun getByMids(mids: List<Long>): List<MatterPreferTimezoneEntity>

    fun observeByMids(mids: List<Long>): Flow<List<MatterPreferTimezoneEntity>>

    /**
     * Removes the rows of every listed _mid in one transaction.
     */
    suspend fun deleteByMids(mids: List<Long>)
}
