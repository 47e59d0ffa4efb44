package app.schedule.di;

import biz.sysazo.fleet.app.schedule.ScheduleActivity;

/**
 * Injects the class {@link ScheduleActivity}.
 */
public interface ScheduleActivityInjector {
    /**
     * Injects {@link ScheduleActivity}.
     */
    void inject(ScheduleActivity activity);
}
