/*
 * One suspend-style call with no arguments besides the continuation.
 */
package app.repository2;

import kotlin.coroutines.Continuation;

public interface TyphoonRepository {
   Object fetchTyphoons(Continuation continuation);
}
