package biz.sysazo.fleet.mapcore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collection wraps the downstream collector in a fresh VisibilityFlowCollector.
 */
class ForwardingFlow<T>(private val upstream: Flow<T>) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(VisibilityFlowCollector(collector))
    }
}
