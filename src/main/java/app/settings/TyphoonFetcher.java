/*
 * Suspend-style fetch contract for typhoon data, completed through a raw Kotlin continuation.
 */
package app.settings;

import kotlin.coroutines.Continuation;

public interface TyphoonFetcher {
    Object fetch(Continuation continuation);
}
