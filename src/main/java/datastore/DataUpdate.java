/*
 * Contract for a suspending call that applies a Binary argument and returns a result.
 */
package datastore;

import app.callbacks.Binary;

import kotlin.coroutines.Continuation;

public interface DataUpdate {
    Object apply(Binary binary,
                 Continuation $completion);
}
