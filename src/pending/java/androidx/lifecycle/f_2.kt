/*
 * Feeds a suspend block into this MediatorLiveData through a BlockRunner, running it when an
 * observer becomes active and cancelling it when none remain; the runner's completion callback
 * drops it.
 */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

internal class f_2<T>(
    context: CoroutineContext,
    timeoutInMs: Long,
    block: suspend LiveDataScope<T>.() -> Unit
) : MediatorLiveData<T>() {


    private var m: BlockRunner<T>?


    init {
        val supervisorJob = SupervisorJob(context[Job])
        // In context addition the right side wins, so any dispatcher in context replaces
        // Main.immediate, and supervisorJob replaces any Job in context.
        val scope = CoroutineScope(
            Dispatchers.Main.immediate + context + supervisorJob
        )

        // Clearing m makes later onActive() and onInactive() calls no-ops.
        m = BlockRunner(this, block, timeoutInMs, scope) {
            m = null
        }
    }

    override fun onActive() {
        super.onActive()
        m?.maybeRun()
    }

    override fun onInactive() {
        super.onInactive()
        m?.cancel()
    }

    suspend fun clearSource() {
        // Nothing to wait for.
    }

}
