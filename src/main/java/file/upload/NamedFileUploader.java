/*
 * Suspendable upload keyed by a string upload identity and a content-length string.
 */
package file.upload;

import kotlin.coroutines.Continuation;

public interface NamedFileUploader {
    Object uploadNamedFile(String uploadIdIdentity, String contentLength, Continuation continuation);
}
