/*
 * Stores SyneLio values through the CarTypeOperations DAO, keeping only their priority and fetch
 * time as a SyneLioEntity, and rebuilds SyneLio models from those entities when reading. Each
 * suspend method moves its DAO call onto ioDispatcher, while observeAccount returns the DAO's flow
 * with every emitted list mapped through toModel.
 */
package app.matter

import app.entity.SyneLioEntity
import app.storage.CarTypeOperations
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import repository.AccountStore
import weather.emergency.SyneLio
import java.util.Date

class SyneLioRepository(
    private val syneLioDao: CarTypeOperations,
    private val ioDispatcher: CoroutineDispatcher
) : AccountStore {

    override suspend fun saveAccount(syneLio: SyneLio) {
        // Date.time gives epoch milliseconds, and toModel rebuilds the Date from the same number,
        // so the fetch time survives the round trip.
        val timestamp = syneLio.fetchedDate.time
        val entity = SyneLioEntity.create(
            code = syneLio.priority,
            timestamp = timestamp
        )
        withContext(ioDispatcher) {
            syneLioDao.search(entity)
        }
    }

    override suspend fun loadAccount(): List<SyneLio> = withContext(ioDispatcher) {
        syneLioDao.getAll().map { entity -> entity.toModel() }
    }

    override suspend fun clearAccount() {
        withContext(ioDispatcher) {
            syneLioDao.deleteAll()
        }
    }

    override fun observeAccount(): Flow<List<SyneLio>> =
        syneLioDao.observeAll().map { list -> list.map { entity -> entity.toModel() } }

    /**
     * Only priority and fetchedDate are stored, so the voice and text messages always come back as
     * empty strings.
     */
    private fun SyneLioEntity.toModel(): SyneLio =
        SyneLio(
            "",
            "",
            priority,
            Date(timestamp)
        )
}
