/*
 * Suspendable query over a start-to-end identity range, completed through a Kotlin Continuation.
 */
package file.upload;

import kotlin.coroutines.Continuation;

public interface FileSizeQuery {
    Object queryFileSize(long startIdentity, long endIdentity, Continuation continuation);
}
