package app.peltaria.result;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public abstract class PeltaRiaResultPagerViewModelKey implements Provider {
    /**
     * The key comes from the class name string.
     */
    public static String viewModelKey() {
        return Preconditions.checkNotNullFromProvides(PeltaRiaResultPagerViewModelName.viewModelClassName());
    }
}
