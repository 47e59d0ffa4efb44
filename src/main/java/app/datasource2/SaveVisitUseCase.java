/*
 * Saves a visit, given its id and a name, as a suspending call.
 */
package app.datasource2;

import kotlin.coroutines.Continuation;

public interface SaveVisitUseCase {
    Object saveVisit(long l, String str, Continuation continuation);
}
