/*
 * Looks up the car type for the current account by taking an account id from accountRepository,
 * then reading it from synced car type masters.
 */
package app.cartype

import app.repository2.AccountRepository
import app.repository2.Synchronizable
import vehicle.type.CarType
import vehicle.type.CarTypeMasters

class CarTypeProviderImpl(
    private val carTypeRepository: Synchronizable,
    private val accountRepository: AccountRepository
) : CarTypeProvider {

    override suspend fun getCarType(): CarType = run {
        // The id is fetched before sync runs, and the cast throws ClassCastException if the call
        // returns anything but a String.
        val accountId = accountRepository.deleteAccount() as String

        (carTypeRepository
            .sync() as CarTypeMasters)
            .getCarType(accountId)
    }

}
