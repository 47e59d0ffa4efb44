/*
 * Updates a visit's location from the given args as a suspending call.
 */
package app.datasource2;

import kotlin.coroutines.Continuation;

import visit.args.VisitUpdateLocationArgs;

public interface UpdateRecordUseCase {
    Object updateRecord(VisitUpdateLocationArgs visitUpdateLocationArgs, Continuation continuation);
}
