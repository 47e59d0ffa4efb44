/*
 * Wraps a collector so that each emitted value is passed to the wrapped collector's emit after
 * switching to the given coroutine context.
 */
package app.flow.combine

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

private class SpotTag<T>(
    collector: FlowCollector<T>,
    private val context: CoroutineContext,
): FlowCollector<T> {
    private val collectBlock: suspend (T) -> Unit = { value -> collector.emit(value) }
    override suspend fun emit(value: T) = withContext(context) { collectBlock(value) }
}
