package repository;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Five Flows stream the sync state. loadSync, runSync and the two setters suspend.
 */
public interface SyncStore {
    Object loadSync(Continuation continuation);

    Flow observeErrors();

    Flow observePending();

    Flow observeProgress();

    Flow observeSync();

    Flow observeSyncEnabled();

    Object runSync(Continuation continuation);

    Object setSyncEnabled(boolean enabled, Continuation continuation);

    /**
     * Progress is a float, and no range is enforced at this level.
     */
    Object setSyncProgress(float progress, Continuation continuation);
}
