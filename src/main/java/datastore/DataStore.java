/*
 * Stored data is exposed as a Flow and changed through a suspending update that takes a Binary
 * function.
 */
package datastore;

import app.callbacks.Binary;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface DataStore {
    Flow getData();

    Object updateData(Binary updateFunction,
                    Continuation $completion);
}
