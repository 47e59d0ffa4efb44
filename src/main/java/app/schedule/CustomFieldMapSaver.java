/*
 * Java form of a suspending save of field values for a Destination.
 */
package app.schedule;

import app.customfield.Destination;

import java.util.Map;

import kotlin.coroutines.Continuation;

public interface CustomFieldMapSaver {

    Object save(
            Destination deliverySchedulableId,
            Map fieldValues,
            Continuation continuation);
}
