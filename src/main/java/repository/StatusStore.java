/*
 * A Flow for observing, with suspending calls to reset the status or set it to a boolean.
 */
package repository;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface StatusStore {
    Flow observeStatus();

    Object resetStatus(Continuation continuation);

    Object setStatus(boolean flag, Continuation continuation);
}
