/*
 * Loads one item by its id as a suspending call.
 */
package app.datasource2;

import kotlin.coroutines.Continuation;

public interface LoadByIdUseCase {
    Object loadById(long id, Continuation continuation);
}
