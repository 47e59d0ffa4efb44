package app.coroutine2

/**
 * Runs a suspending body, for example inside a database transaction.
 */
interface SuspendExecutor {
    suspend fun execute(body: suspend () -> Unit)
}
