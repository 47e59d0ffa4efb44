/*
 * Four suspending bulk calls, each taking a whole list: delete, insert, update or upsert. Each
 * result arrives through the trailing Continuation.
 */
package repository;

import java.util.List;
import kotlin.coroutines.Continuation;

public interface BatchStore {
    Object deleteBatch(List list, Continuation continuation);

    Object insertBatch(List list, Continuation continuation);

    Object updateBatch(List list, Continuation continuation);

    Object upsertBatch(List list, Continuation continuation);
}
