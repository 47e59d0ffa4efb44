/*
 * Pairs a non-suspending Flow for observing the launch date-time with a suspend-style save of a
 * FirstLaunchDateTime.
 */
package app.repository2;

import app.firstlaunch.FirstLaunchDateTime;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface LaunchDateTimeRepository {
   Flow observeLaunchDateTime();

   Object saveLaunchDateTime(FirstLaunchDateTime dateTime, Continuation continuation);
}
