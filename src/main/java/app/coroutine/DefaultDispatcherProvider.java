/*
 * Dagger provision of the default dispatcher; checkNotNullFromProvides throws if CoroutineFactory
 * ever returns null.
 */
package app.coroutine;

import kotlinx.coroutines.CoroutineDispatcher;

import org.jetbrains.annotations.NotNull;

public abstract class DefaultDispatcherProvider implements dagger.internal.Factory {

    @NotNull
    public static CoroutineDispatcher provideDefaultDispatcher() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(CoroutineFactory.instance.defaultDispatcher());
    }
}
