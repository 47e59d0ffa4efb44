/*
 * A suspending load and a suspending clear, each taking only the continuation.
 */
package repository;

import kotlin.coroutines.Continuation;

public interface SessionStore {
    Object clearSession(Continuation continuation);

    Object loadSession(Continuation continuation);
}
