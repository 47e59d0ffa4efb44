package app.account

import app.flow2.NumberChecks
import app.repository2.AccountRepository
import app.repository2.WorkerStatusRepository
import worker.isDefault

class WorkerActiveChecker(
    private val accountRepository: AccountRepository,
    private val workerStatusRepository: WorkerStatusRepository
) : SuspendAction<Boolean> {

    override suspend fun execute(): Boolean {
        val account = accountRepository.fetchAccount()
        // Non-numeric accounts return early, so toInt() below is not reached with non-numeric
        // text.
        if (!NumberChecks.isNumeric(account)) return false

        val status = workerStatusRepository.getWorkerStatus(account.toInt())
        // A missing status counts as inactive.
        return status?.let { !it.isPrivate && !it.isDefault() } == true
    }
}
