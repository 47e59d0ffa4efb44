/*
 * Wraps a string flow so that each collect drops empty strings through NonBlankStringCollector;
 * other values keep their order.
 */
package app.attachment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NonBlankStringFlow(
    private val flow: Flow<String>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(NonBlankStringCollector(collector))
    }
}
