/*
 * Declares map core operations: a coroutine-style data fetch, attaching a listener within a
 * coroutine scope, and release.
 */
package app.map.core;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

public interface MapCoreOperations {

    Object fetchMapData(Continuation continuation);

    void attachListener(CoroutineScope coroutineScope);

    void release();
}
