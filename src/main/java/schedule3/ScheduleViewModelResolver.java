/*
 * Supplies the schedule view model name to Dagger after Dagger's non-null check on provided
 * values.
 */
package schedule3;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ScheduleViewModelResolver implements Factory {
    public static String provide() {
        return Preconditions.checkNotNullFromProvides(ScheduleViewModelName.get());
    }
}
