/*
 * A Flow for observing the queue, plus five suspending control calls, none of which takes an
 * argument besides the continuation.
 */
package repository;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface SyncQueue {
    Object clearQueue(Continuation continuation);

    Object flushQueue(Continuation continuation);

    Flow observeQueue();

    Object retryQueue(Continuation continuation);

    Object startQueue(Continuation continuation);

    Object stopQueue(Continuation continuation);
}
