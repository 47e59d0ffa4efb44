package app.matter

import app.storage.AppLinkQueryDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.TokenStore

class CarTypeRepository(
  private val carTypeDao: AppLinkQueryDao,
  private val ioDispatcher: CoroutineDispatcher,
) : TokenStore<CarTypeModel, XIP> {

  override suspend fun loadToken(): List<CarTypeModel> = withContext(ioDispatcher) {
    // Each pending link maps to exactly one model, so order and count follow the DAO result.
    carTypeDao.getPendingLinks().map { it.toModel() }
  }
}
