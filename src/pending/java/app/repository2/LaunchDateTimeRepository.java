package app.repository2;

import app.firstlaunch.FirstLaunchDateTime;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.f_2;

/**
 * The value is observed over time, and the only write stores a FirstLaunchDateTime.
 */
public interface LaunchDateTimeRepository {
   f_2 observeLaunchDateTime();

   Object saveLaunchDateTime(FirstLaunchDateTime dateTime, Continuation continuation);
}
