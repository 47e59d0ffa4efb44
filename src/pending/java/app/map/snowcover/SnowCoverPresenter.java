package app.map.snowcover;

import app.map.core.MapStateOperator;

import kotlinx.coroutines.flow.f_2;

/**
 * Reads the tilt flow from the operator once, at construction, and hands out that same flow each
 * time.
 */
public final class SnowCoverPresenter {
    private final MapStateOperator mapStateOperator;
    private final f_2 stateFlow;

    public SnowCoverPresenter(MapStateOperator mapStateOperator) {
        this.mapStateOperator = mapStateOperator;
        this.stateFlow = mapStateOperator.observeTilt();
    }

    public final f_2 getStateFlow() {
        return this.stateFlow;
    }

    /**
     * A refresh just asks the operator to hide the overlay.
     */
    public final void refresh() {
        this.mapStateOperator.hideOverlay();
    }
}
