package search.category;

import dagger.internal.Preconditions;

public abstract class ViewModelClassResolver implements bq.a_2 {
    public static String resolveClassName() {
        // The cast throws ClassCastException if Preconditions.checkNotNullFromProvides returns a non-String for this key.
        return (String) Preconditions.checkNotNullFromProvides(ViewModelClassName.className());
    }
}
