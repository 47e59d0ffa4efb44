/*
 * Suspending calls to delete or store file data by long id, save a list and load all entries, each
 * resuming through its trailing Continuation.
 */
package repository;

import java.util.List;
import kotlin.coroutines.Continuation;

public interface FileStore {
    Object deleteFile(long id, Continuation continuation);

    Object loadFiles(Continuation continuation);

    Object saveFiles(List list, Continuation continuation);

    Object storeFileData(long id, String name, byte[] data, Continuation continuation);
}
