/*
 * Adapts a Flow of CompassState into a Flow of RotateArrow. Each collect call wraps the collector
 * in HeadingMapper, which forwards only rotateArrow, so upstream is collected afresh per
 * collector.
 */
package biz.sysazo.fleet.mapui.widget.compass

import headingup.CompassState
import headingup.RotateArrow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HeadingFlow(private val upstream: Flow<CompassState>) : Flow<RotateArrow> {
    override suspend fun collect(collector: FlowCollector<RotateArrow>) { //@Override Flow<RotateArrow>
        upstream.collect(HeadingMapper(collector))
    }

    class HeadingMapper(private val downstream: FlowCollector<RotateArrow>) :
        FlowCollector<CompassState> {
        override suspend fun emit(value: CompassState) {
            // Emits in the caller's context, keeping the upstream order.
            downstream.emit(value.rotateArrow) //CompassState を RotateArrow に変換する
        }
    }
}
