/*
 * Returns true only when the fetched account is numeric and its worker status exists, is not
 * private and is not the default.
 */
package app.account

import app.flow2.NumberChecks
import app.repository2.AccountRepository
import app.repository2.WorkerStatusRepository
import worker.WorkerStatus
import worker.WorkerStatusKt

class WorkerActiveChecker(
    private val accountRepository: AccountRepository,
    private val workerStatusRepository: WorkerStatusRepository
) : SuspendAction<Boolean> {

    override suspend fun execute(): Boolean {
        val account = accountRepository.fetchAccount() as String
        // Returning false here keeps non-numeric text away from toInt below.
        if (!NumberChecks.isNumeric(account)) return false

        val status = workerStatusRepository.getWorkerStatus(account.toInt()) as WorkerStatus?
        return status?.let { !it.isPrivate && !WorkerStatusKt.isDefault(it) } == true
    }
}
