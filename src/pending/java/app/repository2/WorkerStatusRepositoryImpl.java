package app.repository2;

import gq.d_2;
import pq.r_2;
import repository.CountStore;

public final class WorkerStatusRepositoryImpl implements WorkerStatusRepository {
   private final CountStore workerStatusDataSource;

   public WorkerStatusRepositoryImpl(CountStore workerStatusDataSource) {
      r_2.g(workerStatusDataSource, "workerStatusDataSource");
      this.workerStatusDataSource = workerStatusDataSource;
   }

   @Override
   public Object getWorkerStatus(int id, d_2 continuation) {
      // The id goes straight to loadCount, and the result is returned unchanged, including a
      // suspension marker.
      return this.workerStatusDataSource.loadCount(id, continuation);
   }
}
