package app.storage;

import java.util.List;

/**
 * The write methods take a trailing continuation. observeAll returns a Flow instead of a one-shot
 * result.
 */
public interface AppLinkWriteDao {
    Object insertAll(List entities, kotlin.coroutines.Continuation $completion);

    Object deleteById(long id, kotlin.coroutines.Continuation continuation);

    Object deleteAll(List entities, kotlin.coroutines.Continuation $completion);

    kotlinx.coroutines.flow.Flow observeAll(List entities);
}
