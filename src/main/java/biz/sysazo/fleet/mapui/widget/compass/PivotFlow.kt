/*
 * Adapts a Flow of CompassState into a Flow of PivotArrow. Each collect wraps the collector in
 * PivotMapper, which forwards only pivotArrow, collecting upstream anew each time.
 */
package biz.sysazo.fleet.mapui.widget.compass

import headingup.CompassState
import headingup.PivotArrow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PivotFlow(private val upstream: Flow<CompassState>) : Flow<PivotArrow> {
    override suspend fun collect(collector: FlowCollector<PivotArrow>) {
        upstream.collect(PivotMapper(collector))
    }

    class PivotMapper(private val downstream: FlowCollector<PivotArrow>) : FlowCollector<CompassState> {
        override suspend fun emit(value: CompassState) {
            downstream.emit(value.pivotArrow)
        }
    }
}
