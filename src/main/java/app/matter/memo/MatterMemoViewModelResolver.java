/*
 * Hands out that class name through Dagger's provides-method null check, which throws on null.
 */
package app.matter.memo;

import dagger.internal.Preconditions;

public abstract class MatterMemoViewModelResolver implements javax.inject.Provider {
    public static String resolveViewModelClass() {
        return Preconditions.checkNotNullFromProvides(MatterMemoViewModelClassName.viewModelName());
    }
}
