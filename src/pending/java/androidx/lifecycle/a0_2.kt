package androidx.lifecycle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

internal class a0_2<T>(
    var target: f_2<T>,
    context: CoroutineContext
) : z_2<T> {

    /**
     * Main.immediate is added last, so it replaces any dispatcher in context.
     */
    private val b = context + Dispatchers.Main.immediate

    override suspend fun b(value: T) {
        // s() always runs before o(value), both on the main thread.
        withContext(b) {
            target.s()
            target.o(value)
        }
    }
}
