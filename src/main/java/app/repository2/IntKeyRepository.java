/*
 * A single suspend-style fetch keyed by an int id.
 */
package app.repository2;

import kotlin.coroutines.Continuation;

public interface IntKeyRepository {
   Object fetchItem(int id, Continuation continuation);
}
