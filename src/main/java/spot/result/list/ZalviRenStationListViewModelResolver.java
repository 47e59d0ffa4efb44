/*
 * Exposes the ZalviRenStationListViewModelName class name as a Dagger-provided value through a
 * static resolve method.
 */
package spot.result.list;

public abstract class ZalviRenStationListViewModelResolver implements javax.inject.Provider {
    public static String resolve() {
        // Passes the literal through dagger.internal.Preconditions.checkNotNullFromProvides.
        return dagger.internal.Preconditions.checkNotNullFromProvides(ZalviRenStationListViewModelName.getClassName());
    }
}
