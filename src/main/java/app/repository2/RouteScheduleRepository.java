/*
 * Schedule data operations keyed by date, schedule id or lists of trips. Suspending calls take the
 * Continuation last, in Kotlin form. Flow methods return observable streams for one date, one
 * schedule id or a list of dates. Batch calls take either Visit lists or ScheduleSaveModels lists.
 * Paged loads take a page number, and one variant also takes a DeliveryStatus filter.
 */
package app.repository2;

import java.time.LocalDate;
import java.util.List;

import app.schedule.model.ScheduleSaveModels;
import app.visit3.Visit;
import delivery2.DeliveryStatus;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * ルートスケジュールリポジトリインターフェース
 */
public interface RouteScheduleRepository {
    Object loadDay(LocalDate scheduleDate, Continuation $completion);
    
    Object refreshDay(LocalDate scheduleDate, Continuation $completion);

    /**
     * saveTrips and syncTrips take Visit lists, while deleteTrips and removeTrips take
     * ScheduleSaveModels lists.
     */
    Object saveTrips(List<Visit> trips, Continuation $completion);
    Object deleteTrips(List<ScheduleSaveModels> trips, Continuation $completion);
    Object syncTrips(List<Visit> trips, Continuation $completion);
    Object removeTrips(List<ScheduleSaveModels> trips, Continuation $completion);

    Object loadTrip(long scheduleId, Continuation $completion);
    Flow observeTrip(long scheduleId);
    Object renameTrip(long scheduleId, String scheduleName, Continuation $completion);

    Object deleteTrip(long scheduleId, Continuation $completion);
    Object markTripDone(long scheduleId, Continuation $completion);
    Object archiveTrip(long scheduleId, Continuation $completion);
    Object unarchiveTrip(long scheduleId, Continuation $completion);
    /**
     * The scheduleIds list holds LocalDate values, as it does in observeTripsByIds and
     * observeTripsLimit.
     */
    Flow observeTrips(List<LocalDate> scheduleIds);
    /**
     * Takes a date, an int position and a long schedule id, in that order.
     */
    Object updateDayEntry(LocalDate scheduleDate, int position, long scheduleId, Continuation $completion);
    Flow observeTripsByIds(List<LocalDate> scheduleIds);

    Object prefetchDay(LocalDate scheduleDate, Continuation $completion);
    /**
     * Adds an int limit to the same LocalDate list that observeTrips takes.
     */
    Flow observeTripsLimit(List<LocalDate> scheduleIds, int limit);
    
    Flow observeDay(LocalDate scheduleDate);
    
    Object addTrip(ScheduleSaveModels request, Continuation $completion);
    Object updateTrips(List<ScheduleSaveModels> requests, Continuation $completion);
    /**
     * The Continuation is typed for Boolean, so a completed call yields a Boolean.
     */
    Object hasTripsOn(LocalDate date, Continuation<? super Boolean> $completion);
    
    Object getDayStatus(LocalDate date, Continuation $completion);
    Object clearDay(LocalDate date, Continuation $completion);
    Object loadDayPage(LocalDate date, int page, Continuation $completion);
    Object loadDayNextPage(LocalDate date, int nextPage, Continuation $completion);
    /**
     * Takes the same date and page as loadDayPage, plus a DeliveryStatus filter.
     */
    Object loadDayWithFilter(LocalDate date, int page, DeliveryStatus filter, Continuation $completion);
}
