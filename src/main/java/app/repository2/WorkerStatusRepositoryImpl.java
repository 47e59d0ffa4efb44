/*
 * Implements WorkerStatusRepository by handing the int id and continuation to CountStore.loadCount
 * and returning its value or suspension marker as is.
 */
package app.repository2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import repository.CountStore;

public final class WorkerStatusRepositoryImpl implements WorkerStatusRepository {
   private final CountStore workerStatusDataSource;

   /**
    * Rejects a null store at construction, naming the parameter.
    */
   public WorkerStatusRepositoryImpl(CountStore workerStatusDataSource) {
      Intrinsics.checkNotNullParameter(workerStatusDataSource, "workerStatusDataSource");
      this.workerStatusDataSource = workerStatusDataSource;
   }

   @Override
   public Object getWorkerStatus(int id, Continuation continuation) {
      return this.workerStatusDataSource.loadCount(id, continuation);
   }
}
