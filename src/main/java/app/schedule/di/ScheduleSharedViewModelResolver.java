package app.schedule.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

/**
 * A resolver for obtaining the target class name at runtime.
 */
public abstract class ScheduleSharedViewModelResolver implements Factory {

    public static String getViewModelClass() {
        // Same name as ScheduleSharedViewModelName, failing fast if it is ever null.
        return Preconditions.checkNotNullFromProvides(ScheduleSharedViewModelName.getClassName());
    }
}
