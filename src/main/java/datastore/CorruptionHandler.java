/*
 * Contract for a suspending callback that is handed a DataStoreException and returns a result.
 */
package datastore;

import kotlin.coroutines.Continuation;

public interface CorruptionHandler {
    Object handle(DataStoreException dataStoreException,
                  Continuation $completion);
}
