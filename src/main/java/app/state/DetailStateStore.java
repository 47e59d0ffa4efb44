/*
 * Holds the latest SelfLocation in a state flow that starts from one built on GeoCoordinate's
 * default. saveProfile replaces the value, and observeProfile gives out a read-only view.
 * Collectors therefore start from the current location and then receive each new one.
 */
package app.state;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import repository.ProfileStore;
import geo.GeoCoordinate;
import geo.SelfLocation;

public final class DetailStateStore implements ProfileStore {
    private final MutableStateFlow detailState = StateFlowKt.MutableStateFlow(new SelfLocation(GeoCoordinate.Companion.getDefault(), 0.0f, null, null, 14, null));

    @Override
    public Flow observeProfile() {
        return FlowKt.asStateFlow(this.detailState);
    }

    @Override
    public Object saveProfile(SelfLocation selfLocation, Continuation continuation) {
        this.detailState.setValue(selfLocation);
        return Unit.INSTANCE;
    }
}
