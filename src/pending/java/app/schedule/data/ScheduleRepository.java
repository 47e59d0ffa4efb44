package app.schedule.data;

import gq.d_2;

import java.time.LocalDate;

public interface ScheduleRepository {

    /**
     * Fetches matters for the given date. The caller supplies the continuation, and the result
     * comes back untyped as Object.
     */
    Object fetchMatters(LocalDate localDate, d_2 continuation);
}
