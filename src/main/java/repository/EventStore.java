/*
 * Suspending calls that each take one kind of navigation event to save or delete it, or a
 * timestamp with a destination and text. As Kotlin suspend functions seen from Java, each returns
 * either its result or the suspension marker.
 */
package repository;

import java.time.LocalDateTime;
import kotlin.coroutines.Continuation;
import navigation.route.NavigationDestination;
import navigation.route.NavigationDestinationSendingEvent;
import navigation.route.NavigationFinishEvent;
import navigation.route.NavigationOffRouteEvent;

public interface EventStore {
    Object deleteEvent(NavigationOffRouteEvent navigationOffRouteEvent, Continuation continuation);

    Object saveEvent(NavigationFinishEvent navigationFinishEvent, Continuation continuation);

    Object saveEventAt(NavigationDestinationSendingEvent navigationDestinationSendingEvent, int value, long id, Continuation continuation);

    /**
     * This is the only call that takes no event object; instead it pairs a LocalDateTime with a
     * destination and a string.
     */
    Object saveEventTime(LocalDateTime dateTime, NavigationDestination navigationDestination, String text, Continuation continuation);
}
