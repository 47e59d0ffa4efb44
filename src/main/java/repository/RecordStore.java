/*
 * Suspending calls keyed by a long id that delete a record or save its name or its data; only the
 * update takes a name and data together.
 */
package repository;

import kotlin.coroutines.Continuation;

public interface RecordStore {
    Object deleteRecord(long id, Continuation continuation);

    Object saveRecordData(long id, byte[] data, Continuation continuation);

    Object saveRecordName(long id, String name, Continuation continuation);

    Object updateRecordData(long id, String name, byte[] data, Continuation continuation);
}
