package app.schedule.di;

import app.inject2.Preconditions2;

import dagger.internal.Factory;

/**
 * A resolver for obtaining the target class name at runtime.
 */
public abstract class ScheduleSharedViewModelResolver implements Factory {

    public static String getViewModelClass() {
        // Same name as ScheduleSharedViewModelName, failing fast if it is ever null.
        return (String) Preconditions2.checkNotNullReturn(ScheduleSharedViewModelName.getClassName());
    }
}
