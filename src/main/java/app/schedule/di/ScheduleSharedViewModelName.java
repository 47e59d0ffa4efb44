package app.schedule.di;

public abstract class ScheduleSharedViewModelName {

    /**
     * Fully qualified name of the target class.
     */
    public static String getClassName() {
        // Plain string, so renaming or moving the view model class does not update it.
        return "biz.sysazo.fleet.app.schedule.ScheduleSharedViewModel";
    }
}
