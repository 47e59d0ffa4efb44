package app.storage;

import java.util.List;

/**
 * The write methods take a trailing continuation. observeAll returns a Flow instead of a one-shot
 * result.
 */
public interface AppLinkWriteDao {
    Object insertAll(List entities, gq.d_2 $completion);

    Object deleteById(long id, gq.d_2 continuation);

    Object deleteAll(List entities, gq.d_2 $completion);

    kotlinx.coroutines.flow.Flow observeAll(List entities);
}
