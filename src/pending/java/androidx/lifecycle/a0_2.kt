package androidx.lifecycle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

internal class a0_2<T>(
    var target: f_2<T>,
    context: CoroutineContext
) : LiveDataScope<T> {

    /**
     * Main.immediate is added last, so it replaces any dispatcher in context.
     */
    private val b = context + Dispatchers.Main.immediate

    override suspend fun emit(value: T) {
        // clearSource() always runs before the value is set, both on the main thread.
        withContext(b) {
            target.clearSource()
            target.value = value
        }
    }
}
