/*
 * Returns the fixed fully qualified class name of the schedule view model.
 */
package schedule3;

public abstract class ScheduleViewModelName {
    public static String get() {
        return "biz.sysazo.fleet.app.schedule.top.ScheduleViewModel";
    }
}
