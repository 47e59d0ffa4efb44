package schedule3;

import checks.Preconditions;
import keys.ViewModelKeyHolder;

public abstract class ScheduleViewModelResolver implements ViewModelKeyHolder {
    /**
     * Returns the view model name as the key, checked non-null.
     */
    public static String get() {
        return (String) Preconditions.checkNotNullReturn(ScheduleViewModelName.get());
    }
}
