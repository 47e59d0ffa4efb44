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
    // Inside the block, this is the LiveDataScope receiver, so the flow is captured first.
    val flow = this
    return liveData(context, timeoutInMs) {
        flow.collect(object : FlowCollector<T> {
            override suspend fun emit(value: T) {
                // Each collected value is handed to emit in emission order.
                this@liveData.emit(value)
            }
        })
    }
}
