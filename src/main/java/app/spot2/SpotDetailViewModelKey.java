/*
 * Provides that view model class name as a key, failing if it is null.
 */
package app.spot2;

import dagger.internal.Preconditions;

public abstract class SpotDetailViewModelKey implements javax.inject.Provider {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(SpotDetailListViewModelName.viewModelClassName());
    }
}
