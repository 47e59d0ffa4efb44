package app.search;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provide a way to get view-model class key
 */
public abstract class PeltaRiaVisitMoreViewModelProvider implements Provider {

    /**
     * Throws if the name is null, but the constant never is.
     */
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(PeltaRiaVisitMoreViewModelName.getViewModelName());
    }
}
