package repository;

import kotlin.coroutines.Continuation;
import route.designated.RalsaVanGeoJsonKey;

/**
 * saveAuth takes a RalsaVanGeoJsonKey. clearAuth and loadAuth take no arguments, and all
 * three suspend.
 */
public interface AuthStore {
    Object clearAuth(Continuation continuation);

    Object loadAuth(Continuation continuation);

    Object saveAuth(RalsaVanGeoJsonKey routeGeoJsonKey, Continuation continuation);
}
