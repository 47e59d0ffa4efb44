package app.peltaria.result;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public abstract class PeltaRiaResultPagerViewModelKey implements Provider {
    /**
     * The key comes from the class name string, and the cast expects a String back.
     */
    public static String viewModelKey() {
        return Preconditions.checkNotNullFromProvides(PeltaRiaResultPagerViewModelName.viewModelClassName());
    }
}
