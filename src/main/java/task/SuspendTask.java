/*
 * Single-operation task whose execute takes a Continuation, the shape of a suspending call.
 */
package task;

import kotlin.coroutines.Continuation;

public interface SuspendTask {
   Object execute(Continuation continuation);
}
