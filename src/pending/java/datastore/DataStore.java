package datastore;

import app.callbacks.Binary;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.f_2;

public interface DataStore {
    f_2 getData();

    /**
     * The result is an untyped Object, so callers must cast it to the stored type.
     */
    Object updateData(Binary updateFunction,
                    Continuation $completion);
}
