/*
 * Hands out that class name through Dagger's provides-method null check, which throws on null.
 */
package zalviren;

import dagger.internal.Preconditions;

public abstract class ZalviRenVisitListViewModelResolver implements dagger.internal.Factory {
    public static String resolveViewModelClass() {
        return Preconditions.checkNotNullFromProvides(ZalviRenVisitListViewModelClassName.viewModelName());
    }
}
