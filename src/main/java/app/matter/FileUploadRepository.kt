/*
 * Turns batch-store calls into file upload DAO calls. Visit and matter file models become upload
 * entities and are inserted. Visit and matter ids are unwrapped to raw values for an update or a
 * delete.
 */
package app.matter

import app.entity.FileUploadEntity
import app.matter4.MatterId
import app.schedule.model.MatterFileStoreModel
import app.schedule.model.VisitFileStoreModel
import app.storage.RouteSetDao
import app.visit3.VisitId
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.BatchStore

class FileUploadRepository(
  private val fileUploadDao: RouteSetDao,
  private val ioDispatcher: CoroutineDispatcher,
) : BatchStore {

  override suspend fun upsertBatch(entities: List<*>) {
    // The DAO takes raw id values, so each VisitId is unwrapped first.
    val ids = (entities as List<VisitId>).map { it.value }
    withContext(ioDispatcher) {
      fileUploadDao.updateAll(ids)
    }
  }

  override suspend fun deleteBatch(entities: List<*>) {
    // Builds one matter-based upload entity per model and inserts them all, on the caller's
    // context rather than the I/O dispatcher.
    val entities = (entities as List<MatterFileStoreModel>).map { FileUploadEntity.fromMatter(it.matterId, it.file) }
    fileUploadDao.insertAll(entities)
  }

  override suspend fun insertBatch(models: List<*>) {
    val ids = (models as List<MatterId>).map { it.value }
    // Deletes the rows for these matter ids, also on the caller's context.
    fileUploadDao.deleteByIds(ids)
  }

  override suspend fun updateBatch(models: List<*>) {
    val entities = (models as List<VisitFileStoreModel>).map { FileUploadEntity.fromVisit(it.visitId, it.file) }
    withContext(ioDispatcher) {
      fileUploadDao.insertAll(entities)
    }
  }
}
