/*
 * Suspending calls keyed by a long id can delete an entry, store its data with a name, or store or
 * update its name. A separate suspending call loads every entry, and a Flow observes one id.
 */
package repository;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface BlobStore {
    Object deleteBlob(long id, Continuation continuation);

    Object loadBlobs(Continuation continuation);

    Flow observeBlob(long id);

    Object storeBlobData(long id, String name, byte[] data, Continuation continuation);

    Object storeBlobName(long id, String name, Continuation continuation);

    Object updateBlobName(long id, String name, Continuation continuation);
}
