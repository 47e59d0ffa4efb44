package app.zalviren;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * resolve passes the ZalviRenPoiListKey name to Preconditions.checkNotNullFromProvides.
 */
public abstract class ZalviRenPoiListProvider implements Provider {
    public static String resolve() {
        return Preconditions.checkNotNullFromProvides(ZalviRenPoiListKey.getClassName());
    }
}
