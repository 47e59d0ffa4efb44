/*
 * Wraps a MapStateOperator, exposing its layer-state Flow and forwarding start, stop and refresh
 * to disableTyphoon, cancelUpdateJob and startTyphoonUpdate.
 */
package app.typhoon;

import app.map.core.MapStateOperator;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;

public final class MapStateHolder {
    private final MapStateOperator mapStateOperator;
    private final Flow state;

    /**
     * @param mapStateOperator 地図を操作するクラス
     */
    public MapStateHolder(MapStateOperator mapStateOperator) {
        super();
        this.mapStateOperator = mapStateOperator;
        // observeLayerState is called only once, here, so getState gives every caller the same
        // Flow object.
        this.state = this.mapStateOperator.observeLayerState();
    }

    public final Flow getState() {
        return this.state;
    }

    /**
     * start delegates only to disableTyphoon; refresh is the call that reaches startTyphoonUpdate.
     */
    public final void start() {
        this.mapStateOperator.disableTyphoon();
    }

    public final void stop() {
        this.mapStateOperator.cancelUpdateJob();
    }

    /**
     * A result equal to IntrinsicsKt.getCOROUTINE_SUSPENDED() is passed on unchanged. Any other result is replaced by Unit.INSTANCE.
     */
    public final Object refresh(Continuation $completion) {
        Object re = this.mapStateOperator.startTyphoonUpdate($completion);
        return re == IntrinsicsKt.getCOROUTINE_SUSPENDED()? re : Unit.INSTANCE;
    }
}
