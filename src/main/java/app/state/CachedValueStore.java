/*
 * Keeps one RalsaVanGeoJsonKey in memory only. saveAuth stores it, clearAuth returns the current
 * value without changing it, and loadAuth resets it to null.
 */
package app.state;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import repository.AuthStore;
import route.designated.RalsaVanGeoJsonKey;

public final class CachedValueStore implements AuthStore {
    private RalsaVanGeoJsonKey value;

    @Override
    public Object loadAuth(Continuation continuation) {
        this.value = null;
        return Unit.INSTANCE;
    }

    @Override
    public Object clearAuth(Continuation continuation) {
        return this.value;
    }

    @Override
    public Object saveAuth(RalsaVanGeoJsonKey ralsaVanGeoJsonKey, Continuation continuation) {
        this.value = ralsaVanGeoJsonKey;
        return Unit.INSTANCE;
    }
}
