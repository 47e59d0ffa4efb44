package app.storage;

import app.entity.LocationEntity;

/**
 * location_history_t: insert replaces the row with the same id; getFirst suspends and gives the
 * lowest-id row or null.
 */
public interface LocationHistoryDao {
    void insert(LocationEntity location);

    Object getFirst(kotlin.coroutines.Continuation<? super LocationEntity> continuation);
}
