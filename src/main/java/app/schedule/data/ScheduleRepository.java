/*
 * Kotlin suspending lookup of matters for one date, completed through the Continuation.
 */
package app.schedule.data;

import kotlin.coroutines.Continuation;

import java.time.LocalDate;

public interface ScheduleRepository {

    Object fetchMatters(LocalDate localDate, Continuation continuation);
}
