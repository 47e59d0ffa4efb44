package app.repository2;

import gq.d_2;

/**
 * Temporary files are keyed by a long id, and saving one also takes a name.
 */
public interface TemporaryFileUploadRepository {
   Object cleanUpTemporaryFiles(d_2 continuation);

   Object getTemporaryFile(long id, d_2 continuation);

   Object saveTemporaryFile(long id, String name, d_2 continuation);
}
