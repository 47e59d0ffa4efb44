package app.storage;

import java.util.List;

import app.entity.TelvaNiaEntity;
import kotlin.coroutines.Continuation;

/**
 * matter_status_t: one status by id (null when absent) or all of them in display order.
 */
public interface TelvaNiaDao {
    Object getStatusById(int id, Continuation<? super TelvaNiaEntity> continuation);

    Object getAllStatuses(Continuation<? super List<TelvaNiaEntity>> continuation);
}
