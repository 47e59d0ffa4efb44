package app.repository2;

import gq.d_2;

/**
 * Status lookup keyed by an int id, taking the continuation last.
 */
public interface WorkerStatusRepository {
   Object getWorkerStatus(int id, d_2 continuation);
}
