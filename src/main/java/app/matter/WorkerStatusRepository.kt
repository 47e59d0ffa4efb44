package app.matter

import entity.toDomain
import app.storage.WorkerStatusDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.CountStore

class WorkerStatusRepository(
    private val workerStatusDao: WorkerStatusDao,
    private val ioDispatcher: CoroutineDispatcher
) : CountStore {

    /**
     * Null when findById finds no row for id.
     */
    override suspend fun loadCount(id: Int) = withContext(ioDispatcher) {
        workerStatusDao.findById(id)?.toDomain()
    }

}
