/*
 * Suspending storage calls for navigation events in Kotlin form. They take finish,
 * destination-sending or off-route event objects, an end time with a destination and route result,
 * or an event id.
 */
package app.repository2;

import java.time.LocalDateTime;

import kotlin.coroutines.Continuation;
import navigation.route.NavigationDestination;
import navigation.route.NavigationDestinationSendingEvent;
import navigation.route.NavigationFinishEvent;
import navigation.route.NavigationOffRouteEvent;

/**
 * ナビゲーションイベントのリポジトリインターフェース
 */
public interface NavigationEventRepository {

    Object saveEvent(NavigationFinishEvent eventInfo, Continuation continuation);

    /**
     * timeMilli is an int and eventId a long; both come before the Continuation, in that order.
     */
    Object saveTripSegment(NavigationDestinationSendingEvent eventInfo, int timeMilli, long eventId, Continuation continuation);

    Object saveWaypoint(NavigationOffRouteEvent eventInfo, Continuation continuation);

    Object saveEventAt(LocalDateTime endTime, NavigationDestination destination, String routeResult, Continuation continuation);

    /**
     * Identifies its target only by a long id.
     */
    Object deleteEventById(long eventId, Continuation continuation);
}
