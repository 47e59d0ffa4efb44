/*
 * Checked exception whose message is required to be non-null.
 */
package worker;

import kotlin.jvm.internal.Intrinsics;

public final class WorkerException extends Exception {
  public WorkerException(String message) {
    super(message);
    Intrinsics.checkNotNullParameter(message, "message");
  }
}
