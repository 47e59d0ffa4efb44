/*
 * Implements RouteGeoJsonKeyRepository over one AuthStore, forwarding each method to one store
 * member. fetchKey and saveKey return Unit whenever the store completes without suspending, and
 * let only COROUTINE_SUSPENDED through. clearKey returns the store's result untouched.
 */
package app.repository2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;
import repository.AuthStore;
import route.designated.RalsaVanGeoJsonKey;

/**
 * 指定ルートの GeoJSON キーを扱うリポジトリの実装
 */
public final class RouteGeoJsonKeyRepositoryImpl implements RouteGeoJsonKeyRepository {
    private final AuthStore ralsaVanGeoJsonKeyDataSource;

    public RouteGeoJsonKeyRepositoryImpl(AuthStore ralsaVanGeoJsonKeyDataSource) {
        // A null store is rejected with an exception naming ralsaVanGeoJsonKeyDataSource.
        Intrinsics.checkNotNullParameter(ralsaVanGeoJsonKeyDataSource, "ralsaVanGeoJsonKeyDataSource");
        this.ralsaVanGeoJsonKeyDataSource = ralsaVanGeoJsonKeyDataSource;
    }

    public Object fetchKey(Continuation $completion) {
        Object result = this.ralsaVanGeoJsonKeyDataSource.loadAuth($completion);
        // When loadAuth completes without suspending, its result is discarded and Unit.INSTANCE
        // returned. Only the COROUTINE_SUSPENDED marker is passed up as is.
        return (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) ? result : Unit.INSTANCE;
    }

    public Object clearKey(Continuation $completion) {
        // Unlike the other two methods, the store's result is returned without Unit conversion.
        return this.ralsaVanGeoJsonKeyDataSource.clearAuth($completion);
    }

    public Object saveKey(RalsaVanGeoJsonKey ralsaVanGeoJsonKey, Continuation $completion) {
        Object result = this.ralsaVanGeoJsonKeyDataSource.saveAuth(ralsaVanGeoJsonKey, $completion);
        return (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) ? result : Unit.INSTANCE;
    }
}
