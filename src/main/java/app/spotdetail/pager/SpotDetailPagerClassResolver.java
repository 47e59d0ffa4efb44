package app.spotdetail.pager;

import javax.inject.Provider;

public abstract class SpotDetailPagerClassResolver implements Provider {
    /**
     * Returns whatever dagger.internal.Preconditions.checkNotNullFromProvides produces from the view model class name.
     */
    public static String resolveViewModelClass() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(SpotDetailPagerNames.getViewModelClassName());
    }
}
