/*
 * Suspend-style fetch contract whose continuation completes with Unit and carries no result value.
 */
package app.settings;

import kotlin.coroutines.Continuation;

public interface StyleFetcher {
    Object fetch(Continuation<? super kotlin.Unit> continuation);
}
