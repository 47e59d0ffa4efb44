/*
 * Suspending schedule operations keyed by a LocalDate or a long id, where some saves also take an
 * int and either an id or a DeliveryStatus.
 */
package repository;

import delivery2.DeliveryStatus;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import kotlin.coroutines.Continuation;

public interface ScheduleStore {
    Object clearSchedule(LocalDate date, Continuation continuation);

    Object deleteSchedule(long id, Continuation continuation);

    Object loadSchedule(LocalDate date, Continuation continuation);

    /**
     * This takes java.util.Date values rather than the LocalDate used by every other call here, so
     * callers have to convert between the two types.
     */
    Object saveSchedules(List<Date> list, Continuation continuation);

    Object saveScheduleItem(LocalDate date, int value, long id, Continuation continuation);

    Object saveScheduleName(long id, String name, Continuation continuation);

    /**
     * Pairs a date and an int with a DeliveryStatus.
     */
    Object saveScheduleSlot(LocalDate date, int value, DeliveryStatus deliveryStatus, Continuation continuation);
}
