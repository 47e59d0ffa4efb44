package repository;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * The Flow members stream values without suspending. The Object-returning members are one-shot
 * suspending calls.
 */
public interface ItemStore {
    Flow observeActive();

    Flow observeArchived();

    Flow observeCount();

    Flow observeDrafts();

    Flow observeFavorites();

    Flow observeItems();

    Flow observeRecent();

    Flow observeSelected();

    Object backupItems(Continuation continuation);

    Object clearItems(Continuation continuation);

    Object countItems(Continuation continuation);

    Object exportItems(Continuation continuation);

    Object importItems(Continuation continuation);

    Object loadItems(Continuation continuation);

    Object pruneItems(Continuation continuation);

    Object refreshItems(Continuation continuation);

    Object restoreItems(Continuation continuation);

    /**
     * This is the only call in this store that takes an argument. Nothing at this level checks the
     * index against a range.
     */
    Object selectItem(int index, Continuation continuation);

    Object syncItems(Continuation continuation);
}
