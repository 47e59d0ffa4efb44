package app.map.core;

import gq.Continuation;

import zq.CoroutineScope;

/**
 * Core map operations; fetchMapData follows the continuation convention used for suspend
 * functions.
 */
public interface MapCoreOperations {

    Object fetchMapData(Continuation continuation);

    void attachListener(CoroutineScope coroutineScope);

    void release();
}
