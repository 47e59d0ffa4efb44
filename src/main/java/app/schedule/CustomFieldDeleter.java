/*
 * Java form of a suspending delete keyed by a delivery schedulable id.
 */
package app.schedule;

import kotlin.coroutines.Continuation;

public interface CustomFieldDeleter {

    Object delete(long deliverySchedulableId, Continuation continuation);
}
