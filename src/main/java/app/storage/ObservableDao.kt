package app.storage

import app.entity.MatterEntity
import app.entity.VisitEntity
import kotlinx.coroutines.flow.Flow

/**
 * Matters joined with their visits (MatterVisitDaoImpl): each map pairs a matter_data_t row with
 * the visit_data_t row of its _vid.
 */
interface ObservableDao {
    fun observeByIds(ids: List<Long>): Flow<Map<MatterEntity, VisitEntity>>

    fun observeById(id: Long): Flow<Map<MatterEntity, VisitEntity>>

    fun getMapByIds(ids: List<Long>): Map<MatterEntity, VisitEntity>

    /** The visit of the given matter, null while there is none. */
    fun observeByMid(mid: Long): Flow<VisitEntity?>

    /** The matters merged under the given matter, with their visits. */
    suspend fun getById(mid: Long): Map<MatterEntity, VisitEntity>

    fun observeByTargetDates(dates: List<Int>): Flow<Map<MatterEntity, VisitEntity>>
}
