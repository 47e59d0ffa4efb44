/*
 * Merges several flows into one stream of snapshots. One coroutine per flow sends its values,
 * tagged with the flow's index, into a shared channel. The calling coroutine keeps the latest
 * value for each index and calls transform once every flow has emitted at least once. The last
 * producer to finish closes the channel, which ends the loop.
 */
package app.flow.combine

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

@PublishedApi
internal suspend fun <T, R> combine(
    collector: FlowCollector<R>,
    flows: Array<Flow<T>>,
    arrayFactory: () -> Array<T>?,
    transform: suspend (FlowCollector<R>, Array<Any?>) -> Unit
) {
    coroutineScope {
        val size = flows.size
        if (size == 0) return@coroutineScope
        // A private sentinel marks slots that no value has reached yet, so a real null from a flow
        // still counts as delivered.
        val notInit = Any()
        val data = Array<Any?>(size) { notInit }
        // Capacity equals the number of flows, so each producer can queue updates without
        // suspending until the buffer holds that many.
        val latestValues = Channel<IndexedValue<Any?>>(size)

        val restFlows = AtomicInteger(size)

        for (i in flows.indices) {
            launch {
                try {
                    flows[i].collect {
                        latestValues.send(IndexedValue(i, it))
                        yield()
                    }
                } finally {
                    // Whichever producer ends last, normally or by failure, closes the channel;
                    // receiveCatching then yields null through getOrNull and the receive loop
                    // breaks.
                    if (restFlows.decrementAndGet() == 0) {
                        latestValues.close()
                    }
                }
            }
        }

        // Counts slots still holding the sentinel. With three flows it starts at 3 and reaches 0
        // only after each flow has emitted once.
        var alreadySentCount = data.size
        val seen = ByteArray(data.size)
        var seenNum: Byte = 1

        while (true) {
            var valueIndex = latestValues.receiveCatching().getOrNull() ?: break
            // Take queued updates until one flow reports twice in the same round
            do {
                val i = valueIndex.index
                val old = data[i]
                data[i] = valueIndex.value
                if (old === notInit) {
                    alreadySentCount--
                }
                // When flow i has already delivered in this round, its newer value is stored and
                // the batch stops, so transform runs before any further queued update is taken.
                if (seen[i] == seenNum) break
                seen[i] = seenNum
                valueIndex = latestValues.tryReceive().getOrNull() ?: break
            } while (true)

            if (alreadySentCount == 0) {
                val array = arrayFactory()
                // A null factory result hands transform the live data array, which later rounds
                // overwrite. Otherwise transform gets a fresh copy.
                if (array == null) {
                    transform(collector, data)
                } else {
                    data.copyInto(array as Array<Any?>)
                    // Call to user lambda
                    transform(collector, array as Array<Any?>)
                }
            }

            // Next round; the byte counter wraps around
            seenNum++
        }
    }
}
