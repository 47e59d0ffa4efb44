package app.storage;

import java.util.List;

import gq.d_2;

/**
 * Storage for cached weather emergencies. Methods taking a continuation are
 * suspending and return their result through it.
 */
public interface WeatherDataSource {

    Object insertAll(List emergencies, d_2 continuation);

    Object updateAll(List emergencies, d_2 continuation);

    Object deleteAll(List ids, d_2 continuation);

    /**
     * Takes no continuation and returns its stream directly, unlike the one-shot load and count
     * calls.
     */
    kotlinx.coroutines.flow.f_2 observeByPriority(int priority);

    Object loadByPriority(int priority, d_2 continuation);

    Object countByPriority(int priority, d_2 continuation);

    Object deleteByPriority(int priority, d_2 continuation);

    Object loadRange(int from, int until, d_2 continuation);
}
