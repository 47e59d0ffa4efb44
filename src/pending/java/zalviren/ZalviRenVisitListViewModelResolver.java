package zalviren;

import dagger.internal.Preconditions;

public abstract class ZalviRenVisitListViewModelResolver implements bq.a_2 {
    public static String resolveViewModelClass() {
        // Throws NullPointerException if the name is null.
        return Preconditions.checkNotNullFromProvides(ZalviRenVisitListViewModelClassName.viewModelName());
    }
}
