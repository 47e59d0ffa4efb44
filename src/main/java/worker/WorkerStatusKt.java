/*
 * Treats a status as the default one when its id equals the default id, which getDefaultId gives
 * as 0.
 */
package worker;

import kotlin.jvm.internal.Intrinsics;

public abstract class WorkerStatusKt {
  private static final int getDefaultId(WorkerStatus.Factory factory) {
    return 0;
  }

  public static final boolean isDefault(WorkerStatus status) {
    Intrinsics.checkNotNullParameter(status, "<this>");
    return status.getId() == getDefaultId(WorkerStatus.FACTORY);
  }
}
