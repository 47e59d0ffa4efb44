/*
 * Gives a flow of string values for the given id.
 */
package app.datasource2;

import kotlinx.coroutines.flow.Flow;

public interface ObserveByIdSource {
    Flow<String> observeById(long id);
}
