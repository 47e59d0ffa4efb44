/*
 * A single suspending refresh; its Object return is either the result or the suspension marker.
 */
package repository;

import kotlin.coroutines.Continuation;

public interface Refreshable {
    Object refresh(Continuation continuation);
}
