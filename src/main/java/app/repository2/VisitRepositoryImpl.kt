/*
 * Bridges visits between a local store and a remote source: reads and observation go to
 * localDataSource, while registration and updates go to remoteDataSource. After a successful
 * remote update, syncVisitFiles rewrites the local visit and file-upload records from the returned
 * UpdateVisitResult. The result is then mapped to Result.Success(Unit) or an UpdateFailed error
 * according to its isSuccess flag.
 */
package app.repository2

import app.fileupload2.FileUpload
import app.result.Result
import app.result.onSuccess
import app.result.UpdateFailed
import app.result.VisitNotFound
import app.schedule.model.VisitFileStoreModel
import app.visit.update.UpdateVisitResult
import app.visit.update.VisitUpdateArgs
import app.visit3.Visit
import app.visit3.VisitId
import kotlinx.coroutines.flow.Flow
import repository.BatchStore
import repository.ListQuery
import repository.VisitRemoteDataSource
import visit.ObviNorArgs
import visit.args.VisitUpdateLocationArgs

class VisitRepositoryImpl(
    private val localDataSource: ListQuery,
    private val remoteDataSource: VisitRemoteDataSource,
    private val fileUploadLocalDataSource: BatchStore,
) : ItemRepository {

    /**
     * The generic cast only checks that a Flow comes back, so a wrong element type surfaces later,
     * when the list is collected.
     */
    override fun observeItems(visitIdList: List<*>): Flow<List<Visit>> {
        return localDataSource.observeByList(visitIdList) as Flow<List<Visit>>
    }

    /**
     * syncVisitFiles runs for any remote Success, including one whose isSuccess is false, which is
     * still reported as UpdateFailed afterwards.
     */
    override suspend fun updateVisitLocation(args: VisitUpdateLocationArgs): Result<Unit> {
        return (remoteDataSource
            .updateVisitLocation(args) as Result<UpdateVisitResult>)
            .onSuccess { syncVisitFiles(it) }
            .flatMap { if (it.isSuccess) Result.Success(Unit) else Result.Error(UpdateFailed()) }
    }

    override suspend fun registerVisit(args: ObviNorArgs): Result<VisitId> {
        return remoteDataSource
            .registerVisit(args) as Result<VisitId>
    }

    override suspend fun loadVisit(id: Long): Visit? {
        return localDataSource.loadById(id) as Visit?
    }

    override suspend fun updateItemName(id: Long, name: String): Result<Unit> {
        // A visit missing locally yields VisitNotFound without any remote call, because its stored
        // updateDateTime is sent with the new name.
        val visit = localDataSource.loadById(id) as Visit? ?: return Result.Error(VisitNotFound())

        return (remoteDataSource
            .updateVisit(
                VisitUpdateArgs(id, visit.updateDateTime, name, null)
            ) as Result<UpdateVisitResult>)
            .onSuccess { syncVisitFiles(it) }
            .flatMap { if (it.isSuccess) Result.Success(Unit) else Result.Error(UpdateFailed()) }
    }

    private suspend fun syncVisitFiles(result: UpdateVisitResult) {
        val visit: Visit = result.visit

        // MEMO 削除はローカルのみ行う
        localDataSource.deleteByList(listOf(visit))

        val visitId: VisitId = VisitId(visit.id)

        val fileIdList = result.fileUploadList

        // MEMO 削除
        fileUploadLocalDataSource.upsertBatch(listOf(visitId))

        // MEMO 保存
        val fileModelList: List<VisitFileStoreModel> =
            fileIdList.map { VisitFileStoreModel(visit.id, it as FileUpload, null) }
        // Each returned file becomes one model keyed by visit.id; an empty fileUploadList saves an
        // empty batch, and a non-FileUpload element throws ClassCastException.
        fileUploadLocalDataSource.updateBatch(fileModelList)
    }

}
