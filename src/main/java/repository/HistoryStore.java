/*
 * Suspending history operations keyed by a long id, a date or a list, including archive, prune,
 * count and day-based loads. Two Flows are also built from a list, so callers collect them rather
 * than await them.
 */
package repository;

import java.time.LocalDate;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface HistoryStore {
    Object archiveHistory(List list, Continuation continuation);

    Object clearHistoryDay(LocalDate date, Continuation continuation);

    Object countHistory(long id, Continuation continuation);

    Object deleteHistory(long id, Continuation continuation);

    Object loadHistoryById(long id, Continuation continuation);

    Object loadHistoryDate(LocalDate date, Continuation continuation);

    Object loadHistoryDay(LocalDate date, int value, Continuation continuation);

    Flow observeHistory(List list);

    /**
     * This is observeHistory with an extra int argument; it returns its Flow without suspending.
     */
    Flow observeHistoryPage(List list, int value);

    Object pruneHistory(List list, Continuation continuation);

    Object saveHistory(List list, Continuation continuation);
}
