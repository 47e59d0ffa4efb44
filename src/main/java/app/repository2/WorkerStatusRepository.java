/*
 * One suspend-style lookup keyed by an int id.
 */
package app.repository2;

import kotlin.coroutines.Continuation;

public interface WorkerStatusRepository {
   Object getWorkerStatus(int id, Continuation continuation);
}
