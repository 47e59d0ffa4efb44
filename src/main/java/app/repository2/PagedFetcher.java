/*
 * Fetches one page by offset and limit, in Kotlin suspending form.
 */
package app.repository2;

import kotlin.coroutines.Continuation;

public interface PagedFetcher {
    Object fetchPage(int offset, int limit, Continuation continuation);
}
