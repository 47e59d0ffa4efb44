/*
 * Dagger provision of the IO dispatcher; checkNotNullFromProvides throws if CoroutineFactory ever
 * returns null.
 */
package app.coroutine;

import kotlinx.coroutines.CoroutineDispatcher;

import org.jetbrains.annotations.NotNull;

public abstract class IoDispatcherProvider implements dagger.internal.Factory {

    @NotNull
    public static CoroutineDispatcher provideIoDispatcher() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(CoroutineFactory.instance.ioDispatcher());
    }
}
