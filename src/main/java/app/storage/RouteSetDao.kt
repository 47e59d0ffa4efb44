package app.storage

import app.entity.FileUploadEntity
import kotlinx.coroutines.flow.Flow

/**
 * Uploaded files of matters and visits (file_upload_data_t, FileUploadDaoImpl). Methods marked
 * suspend run on Room's executor.
 */
interface RouteSetDao {
  /** The files of one matter. */
  fun observeById(workerId: Long): Flow<List<FileUploadEntity>>

  /** The files of one matter. */
  suspend fun deleteById(workerId: Long): List<FileUploadEntity>

  /** The files of the given visits. */
  fun observeAll(workerIds: List<Long>): Flow<List<FileUploadEntity>>

  /** The files of the given visits. */
  suspend fun upsertAll(entities: List<Long>): List<FileUploadEntity>

  /** Removes the files of the given matters. */
  suspend fun deleteByIds(workerIds: List<Long>)

  suspend fun insertAll(entities: List<FileUploadEntity>)

  /** The files of the given matters. */
  suspend fun deleteAll(workerIds: List<Long>): List<FileUploadEntity>

  /** Removes the files of the given visits. */
  suspend fun updateAll(entities: List<Long>)

  /** The files of one visit. */
  fun observeOne(workerId: Long): Flow<List<FileUploadEntity>>

  /** The files of the given matters. */
  fun observeByIds(matterIds: List<Long>): Flow<List<FileUploadEntity>>

  /** The files of the given matters. */
  suspend fun getByMatterIds(matterIds: List<Long>): List<FileUploadEntity>

  /** The files of the given visits. */
  suspend fun getByVisitIds(visitIds: List<Long>): List<FileUploadEntity>
}
