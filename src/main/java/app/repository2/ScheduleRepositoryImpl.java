/*
 * Implements ScheduleRepository over two stores. The DateStore serves the id- and date-based
 * calls, and the ListStore serves observeSchedules and saveSchedules. Each method forwards its
 * arguments, in order, with the Continuation to one store member. Results pass up untouched except
 * in saveSchedules, which replaces an immediate result with Unit.
 */
package app.repository2;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;
import repository.DateStore;
import repository.ListStore;

public final class ScheduleRepositoryImpl implements ScheduleRepository {
    private final DateStore remoteDataSource;
    private final ListStore prefDataSource;

    public ScheduleRepositoryImpl(DateStore remoteDataSource, ListStore prefDataSource) {
        // Both stores are checked for null, each with an exception naming it, before any field is
        // set.
        Intrinsics.checkNotNullParameter(remoteDataSource, "remoteDataSource");
        Intrinsics.checkNotNullParameter(prefDataSource, "prefDataSource");
        this.remoteDataSource = remoteDataSource;
        this.prefDataSource = prefDataSource;
    }

    public Object fetchSchedule(long scheduleId, Continuation $completion) {
        return this.remoteDataSource.loadDate(scheduleId, $completion);
    }

    public Flow observeSchedules() {
        return this.prefDataSource.observeList();
    }

    public Object saveSchedules(List trips, Continuation $completion) {
        Object result = this.prefDataSource.saveList(trips, $completion);
        // COROUTINE_SUSPENDED passes up so the coroutine can resume later. Any immediate result
        // from saveList is dropped in favour of Unit.INSTANCE.
        return (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) ? result : Unit.INSTANCE;
    }

    public Object updateSchedule(long scheduleId, Map map, Continuation $completion) {
        return this.remoteDataSource.saveDateMap(scheduleId, map, $completion);
    }

    public Object fetchDaySchedules(LocalDate date, int mode, Continuation $completion) {
        // Forwards date and mode to the store's saveDate, and returns saveDate's result.
        return this.remoteDataSource.saveDate(date, mode, $completion);
    }

    public Object filterDaySchedules(LocalDate date, int mode, Map request, Continuation $completion) {
        return this.remoteDataSource.saveDateWithMap(date, mode, request, $completion);
    }
}
