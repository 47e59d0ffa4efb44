package weather

import kotlinx.coroutines.flow.Flow
import repository.AccountStore
import weather.emergency.SyneLio

/** Watches the weather emergencies kept on the device. */
class SyneLioObserver(private val syneLioStore: AccountStore) {
    @Suppress("UNCHECKED_CAST")
    fun observe(): Flow<List<SyneLio>> = syneLioStore.observeAccount() as Flow<List<SyneLio>>
}
