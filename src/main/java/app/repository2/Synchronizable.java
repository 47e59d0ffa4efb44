/*
 * A single suspending sync operation, in Kotlin continuation-passing form.
 */
package app.repository2;

import kotlin.coroutines.Continuation;

public interface Synchronizable {

    Object sync(Continuation continuation);
}
