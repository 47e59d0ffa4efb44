/*
 * Three suspend-style calls: a cleanup with no arguments, and a get and a save keyed by a long id.
 */
package app.repository2;

import kotlin.coroutines.Continuation;

public interface TemporaryFileUploadRepository {
   Object cleanUpTemporaryFiles(Continuation continuation);

   Object getTemporaryFile(long id, Continuation continuation);

   Object saveTemporaryFile(long id, String name, Continuation continuation);
}
