/*
 * Suspending load, clear and save operations for a RalsaVanGeoJsonKey, in Kotlin
 * continuation-passing form.
 */
package app.repository2;

import kotlin.coroutines.Continuation;
import route.designated.RalsaVanGeoJsonKey;

/**
 * 指定ルートの GeoJSON キーを扱うリポジトリ
 */
public interface RouteGeoJsonKeyRepository {
    Object fetchKey(Continuation $completion);

    Object clearKey(Continuation $completion);

    Object saveKey(RalsaVanGeoJsonKey ralsaVanGeoJsonKey, Continuation $completion);
}
