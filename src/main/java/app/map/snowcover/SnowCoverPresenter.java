/*
 * Wraps a MapStateOperator for the snow-cover view. The operator's layer-state flow is fetched
 * once in the constructor and handed out unchanged, while refresh calls go straight to the
 * operator.
 */
package app.map.snowcover;

import app.map.core.MapStateOperator;

import kotlinx.coroutines.flow.Flow;

public final class SnowCoverPresenter {
    private final MapStateOperator mapStateOperator;
    /**
     * Captured once at construction, so each getStateFlow call returns the same flow object
     * instead of asking the operator again.
     */
    private final Flow stateFlow;

    public SnowCoverPresenter(MapStateOperator mapStateOperator) {
        this.mapStateOperator = mapStateOperator;
        this.stateFlow = mapStateOperator.observeLayerState();
    }

    public final Flow getStateFlow() {
        return this.stateFlow;
    }

    /**
     * A refresh just asks the operator to turn snow cover off.
     */
    public final void refresh() {
        this.mapStateOperator.disableSnowCover();
    }
}
