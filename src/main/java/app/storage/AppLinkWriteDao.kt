package app.storage

import app.entity.VisitEntity
import kotlinx.coroutines.flow.Flow

/**
 * Visit rows (visit_data_t, VisitDataDaoImpl). The write methods suspend. observeAll returns a
 * Flow instead of a one-shot result.
 */
interface AppLinkWriteDao {
    suspend fun insertAll(entities: List<VisitEntity>)

    suspend fun deleteById(id: Long): VisitEntity?

    suspend fun deleteAll(entities: List<VisitEntity>)

    fun observeAll(entities: List<Long>): Flow<List<VisitEntity>>
}
