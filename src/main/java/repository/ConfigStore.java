/*
 * A Flow for observing, paired with a suspending save that takes a FirstLaunchDateTime.
 */
package repository;

import app.firstlaunch.FirstLaunchDateTime;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface ConfigStore {
    Flow observeConfig();

    Object saveConfig(FirstLaunchDateTime firstLaunchDateTime, Continuation continuation);
}
