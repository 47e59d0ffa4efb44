package app.storage;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Storage for cached weather emergencies. Methods taking a continuation are
 * suspending and return their result through it.
 */
public interface WeatherDataSource {

    Object insertAll(List emergencies, Continuation continuation);

    Object updateAll(List emergencies, Continuation continuation);

    Object deleteAll(List ids, Continuation continuation);

    /**
     * Takes no continuation and returns its stream directly, unlike the one-shot load and count
     * calls.
     */
    kotlinx.coroutines.flow.Flow observeByPriority(int priority);

    Object loadByPriority(int priority, Continuation continuation);

    Object countByPriority(int priority, Continuation continuation);

    Object deleteByPriority(int priority, Continuation continuation);

    Object loadRange(int from, int until, Continuation continuation);
}
