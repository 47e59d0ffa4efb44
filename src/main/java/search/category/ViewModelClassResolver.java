/*
 * Hands ViewModelClassName.className to Dagger's checkNotNullFromProvides, which throws if the
 * provided value is null.
 */
package search.category;

import dagger.internal.Preconditions;

public abstract class ViewModelClassResolver implements dagger.internal.Factory {
    public static String resolveClassName() {
        return Preconditions.checkNotNullFromProvides(ViewModelClassName.className());
    }
}
