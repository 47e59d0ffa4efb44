/*
 * Provides the name from CommonSharedViewModelKey after passing it through Dagger's non-null check
 * for provided values.
 */
package app.base;

public abstract class SharedViewModelFactory implements dagger.internal.Factory {
    public static String resolveSharedViewModel() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(CommonSharedViewModelKey.getSharedViewModelName());
    }
}
