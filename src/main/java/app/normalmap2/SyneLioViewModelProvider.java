/*
 * The static resolve returns the SyneLio class name unchanged, because the not-null check passes a
 * literal string straight through.
 */
package app.normalmap2;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * resolve passes the SyneLioViewModelKey name to Preconditions.checkNotNullFromProvides.
 */
public abstract class SyneLioViewModelProvider implements Provider {
    public static String resolve() {
        return Preconditions.checkNotNullFromProvides(SyneLioViewModelKey.getClassName());
    }
}
