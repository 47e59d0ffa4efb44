/*
 * Suspending visit operations keyed by a LocalDate, a list or a Schedule, plus a Flow that
 * observes a single date.
 */
package repository;

import java.time.LocalDate;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import app.schedule2.Schedule;

public interface VisitStore {
    Object clearVisit(LocalDate date, Continuation continuation);

    Object loadVisit(LocalDate date, Continuation continuation);

    /**
     * Unlike the other calls here, this one does not suspend; it returns the Flow at once, and the
     * caller collects it to receive values.
     */
    Flow observeVisit(LocalDate date);

    Object removeVisit(LocalDate date, Continuation continuation);

    Object saveVisitAt(LocalDate date, int value, Continuation continuation);

    Object saveVisitRecord(Schedule schedule, Continuation continuation);

    Object saveVisits(List list, Continuation continuation);

    /**
     * This takes the same list argument as saveVisits; the shown interface does not define how the
     * two differ.
     */
    Object upsertVisits(List list, Continuation continuation);

    Object deleteVisits(List list, Continuation continuation);
}
