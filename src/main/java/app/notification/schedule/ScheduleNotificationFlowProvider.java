package app.notification.schedule;

import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;

/**
 * Each Unit item is a bare signal, since Unit carries no value.
 */
public interface ScheduleNotificationFlowProvider {
    Flow<Unit> flow();
}
