@file:JvmName("j_2")

package androidx.lifecycle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

fun <T> Flow<T>.a(
    context: CoroutineContext = EmptyCoroutineContext,
    timeoutInMs: Long = 5000L
): LiveData<T> {
    // Inside the block, this is the z_2 receiver, so the flow is captured first.
    val flow = this
    return g_2.a(context, timeoutInMs) {
        flow.collect(object : FlowCollector<T> {
            override suspend fun emit(value: T) {
                // Each collected value is handed to b in emission order.
                b(value)
            }
        })
    }
}
