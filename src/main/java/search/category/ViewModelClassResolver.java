package search.category;

import dagger.internal.Preconditions;

public abstract class ViewModelClassResolver implements dagger.internal.Factory {
    public static String resolveClassName() {
        // The cast throws ClassCastException if Preconditions.checkNotNullFromProvides returns a non-String for this key.
        return Preconditions.checkNotNullFromProvides(ViewModelClassName.className());
    }
}
