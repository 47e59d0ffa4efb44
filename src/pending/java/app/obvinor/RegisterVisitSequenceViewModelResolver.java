package app.obvinor;

import checks.Preconditions;
import keys.ViewModelKeyHolder;

public abstract class RegisterVisitSequenceViewModelResolver implements ViewModelKeyHolder {
    public static String get() {
        // Returns the view model name as the key, checked non-null.
        return (String)Preconditions.checkNotNullReturn(RegisterVisitSequenceViewModelName.get());
    }
}
