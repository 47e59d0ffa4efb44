/*
 * Saves a record built from visit args as a suspending call.
 */
package app.datasource2;

import kotlin.coroutines.Continuation;

import visit.ObviNorArgs;

public interface SaveRecordUseCase {
    Object saveRecord(ObviNorArgs obviNorArgs, Continuation continuation);
}
