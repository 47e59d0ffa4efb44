package app.weather.emergency

import app.flow2.NumberChecks
import app.repository2.AccountRepository
import app.repository2.LocationRepository
import app.repository2.SyncRepository
import app.repository2.WorkerStatusRepository
import app.result.Result
import geo.SelfLocation
import weather.emergency.SyneLio
import weather.emergency.SyneLioNotificationData
import worker.WorkerException
import worker.WorkerStatus
import worker.WorkerStatusKt

/**
 * Fetches weather emergency data for the current location unless the worker status forbids it.
 */
class SyneLioChecker(
    private val syneLioRepository: SyncRepository,
    private val locationRepository: LocationRepository,
    private val accountRepository: AccountRepository,
    private val workerStatusRepository: WorkerStatusRepository,
) : WorkerCheck, MapMarker {

    // The notification data the service fetches is this check's result.
    @Suppress("UNCHECKED_CAST")
    override suspend fun fetch(): Result<SyneLioNotificationData> = check() as Result<SyneLioNotificationData>

    override suspend fun check(): Result<*> =
        // A blocked worker gets an error before the location is read or sent in a remote pull.
        if (isWorkerBlocked()) Result.Error<Any>(WorkerException("It is forbidden to fetch weather emergency on private status"))
        else with((locationRepository.getLocation() as SelfLocation).coordinate) {
            // Non-success results of the pull pass through unchanged.
            when (val pull = syneLioRepository.pullRemote(this) as Result<*>) {
                is Result.Success -> {
                    // Local data is read only after a successful pull for an unblocked worker.
                    val local = syneLioRepository.loadLocal()
                    val factory: SyneLioNotificationData.Companion = SyneLioNotificationData.Companion
                    Result.Success(factory.create(pull.value as SyneLio, local as List<*>))
                }
                else -> pull
            }
        }

    // Blocked when the account id is not numeric, no status exists, or the status is private or default.
    private suspend fun isWorkerBlocked(): Boolean =
        (accountRepository.fetchAccount() as String?)?.takeIf { NumberChecks.isNumeric(it) }
            ?.let { workerStatusRepository.getWorkerStatus(it.toInt()) as WorkerStatus? }
            ?.let { it.isPrivate || WorkerStatusKt.isDefault(it) }
            ?: true
}
