/*
 * Suspend calls store and fetch offices; observeByIds returns a Flow that requeries whenever
 * office_data_t changes.
 */
package app.storage

import app.entity.OfficeEntity
import kotlinx.coroutines.flow.Flow

/** Offices (office_data_t) by id. */
interface OfficeDataDao {
    suspend fun insertAll(entities: List<OfficeEntity>)

    suspend fun getById(id: Long): OfficeEntity?

    fun observeByIds(ids: List<Long>): Flow<List<OfficeEntity>>
}
