package app.typhoon;

import app.map.core.MapStateOperator;

import cq.f0_2;

import gq.d_2;

import hq.b_2;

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
        // The tilt flow is fetched once at construction, and getState returns that same instance
        // each time.
        this.state = this.mapStateOperator.observeTilt();
    }

    public final Flow getState() {
        return this.state;
    }

    public final void start() {
        this.mapStateOperator.showCompass();
    }

    public final void stop() {
        this.mapStateOperator.disableGesture();
    }

    /**
     * A result equal to b_2.c() is passed on unchanged. Any other result is replaced by f0_2.a.
     */
    public final Object refresh(d_2 $completion) {
        Object re = this.mapStateOperator.restoreMapSuspend($completion);
        return re == b_2.c()? re : f0_2.a;
    }
}
