/*
 * Suspendable operation on one named file within an upload, keyed by a long identity.
 */
package file.upload;

import kotlin.coroutines.Continuation;

public interface NamedFileDeleter {
    Object deleteNamedFile(long uploadIdIdentity, String fileName, Continuation continuation);
}
