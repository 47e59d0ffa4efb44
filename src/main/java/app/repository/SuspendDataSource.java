package app.repository;

import kotlin.coroutines.Continuation;

/**
 * Suspend functions as seen from Java. The result or a suspension marker is returned as Object.
 */
public interface SuspendDataSource {
    Object loadAll(Continuation continuation);

    /**
     * id selects one item.
     */
    Object loadItem(int id, Continuation continuation);
}
