package app.spotdetail.ui;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public abstract class SpotDetailViewModelKeyProvider implements Provider {

    public static String getViewModelKey() {
        // The key is derived from the class name above.
        return Preconditions.checkNotNullFromProvides(SpotDetailViewModelName.getViewModelClassName());
    }
}
