package app.schedule;

import app.customfield.Destination;

import kotlin.coroutines.Continuation;

public interface FieldValueSaver {

    /**
     * Java form of a suspend save for one destination, with the continuation last.
     */
    Object save(Destination destination, Continuation continuation);
}
