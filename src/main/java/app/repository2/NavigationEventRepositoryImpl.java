/*
 * Implements NavigationEventRepository over two stores. Four of the five methods forward to the
 * EventStore with their arguments in the same order plus the Continuation. deleteEventById is the
 * only call that reaches the HistoryStore. Every result, COROUTINE_SUSPENDED included, is returned
 * unchanged, so no method combines the two stores. The store member called often has a different
 * name from the repository method, and that member decides what is stored or returned.
 */
package app.repository2;

import java.time.LocalDateTime;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import navigation.route.NavigationDestination;
import navigation.route.NavigationDestinationSendingEvent;
import navigation.route.NavigationFinishEvent;
import navigation.route.NavigationOffRouteEvent;
import repository.EventStore;
import repository.HistoryStore;

public final class NavigationEventRepositoryImpl implements NavigationEventRepository {
   private final EventStore navigationEventDataSource;
   private final HistoryStore matterLocalDataSource;

   public NavigationEventRepositoryImpl(
           EventStore navigationEventDataSource,
           HistoryStore matterLocalDataSource) {
      // Both stores are checked before either is assigned, so a null in either argument aborts
      // construction.
      Intrinsics.checkNotNullParameter(navigationEventDataSource, "navigationEventDataSource");
      Intrinsics.checkNotNullParameter(matterLocalDataSource, "matterLocalDataSource");
      this.navigationEventDataSource = navigationEventDataSource;
      this.matterLocalDataSource = matterLocalDataSource;
   }

   public Object saveEvent(
           NavigationFinishEvent eventInfo,
           Continuation continuation) {
      return this.navigationEventDataSource.saveEvent(eventInfo, continuation);
   }

   public Object saveTripSegment(
           NavigationDestinationSendingEvent eventInfo,
           int timeMilli,
           long eventId,
           Continuation continuation) {
      // Arguments keep their order: event, timeMilli, eventId, then the Continuation.
      return this.navigationEventDataSource.saveEventAt(eventInfo, timeMilli, eventId, continuation);
   }

   public Object saveWaypoint(
           NavigationOffRouteEvent eventInfo,
           Continuation continuation) {
      // Hands the off-route event to the store's deleteEvent and returns its result untouched.
      return this.navigationEventDataSource.deleteEvent(eventInfo, continuation);
   }

   public Object saveEventAt(
           LocalDateTime endTime,
           NavigationDestination destination,
           String routeResult,
           Continuation continuation) {
      return this.navigationEventDataSource.saveEventTime(endTime, destination, routeResult, continuation);
   }

   public Object deleteEventById(
           long eventId,
           Continuation continuation) {
      // Passes eventId to the HistoryStore's countHistory, so the result is countHistory's rather
      // than an EventStore result.
      return this.matterLocalDataSource.countHistory(eventId, continuation);
   }
}
