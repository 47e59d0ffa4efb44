/*
 * The static resolve returns the constant unchanged, because the check only throws on null and the
 * name is a literal.
 */
package app.normalmap2;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * resolve passes the NormalMapViewModelKey name to Preconditions.checkNotNullFromProvides.
 */
public abstract class NormalMapViewModelProvider implements Provider {
    public static String resolve() {
        return Preconditions.checkNotNullFromProvides(NormalMapViewModelKey.getClassName());
    }
}
