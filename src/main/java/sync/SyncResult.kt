package sync

/**
 * The outcome of synchronizing one day's schedule with the server.
 */
sealed interface SyncResult {
    object Success : SyncResult

    object Error : SyncResult
}
