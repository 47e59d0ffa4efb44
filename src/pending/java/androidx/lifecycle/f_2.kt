package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

internal class f_2<T>(
    context: CoroutineContext,
    timeoutInMs: Long,
    block: suspend z_2<T>.() -> Unit
) : b0_2<T>() {


    private var m: c_2<T>?


    init {
        // A child of the caller's Job, so cancelling that Job also cancels this scope.
        val supervisorJob = SupervisorJob(context[Job])
        // Later elements win: a dispatcher in context replaces Main.immediate, and supervisorJob
        // replaces context's Job.
        val scope = CoroutineScope(
            Dispatchers.Main.immediate + context + supervisorJob
        )

        // Clearing m makes later k() and l() calls no-ops.
        m = c_2(this, block, timeoutInMs, scope) {
            m = null
        }
    }

    override fun k() {
        super.k()
        m?.h()
    }

    override fun l() {
        super.l()
        m?.g()
    }

    suspend fun s() {
        // Nothing to wait for.
    }

}
