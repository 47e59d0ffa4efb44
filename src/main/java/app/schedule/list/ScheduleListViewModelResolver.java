/*
 * Returns the schedule list view model class name, with Dagger rejecting a null result.
 */
package app.schedule.list;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ScheduleListViewModelResolver implements Factory {
  public static String resolveViewModelClassName() {
    return Preconditions.checkNotNullFromProvides(ScheduleListViewModelNames.getViewModelClassName());
  }
}
