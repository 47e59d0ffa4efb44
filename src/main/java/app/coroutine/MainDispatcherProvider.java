/*
 * Dagger provision of the main dispatcher; checkNotNullFromProvides throws if CoroutineFactory
 * ever returns null.
 */
package app.coroutine;

import kotlinx.coroutines.CoroutineDispatcher;

import org.jetbrains.annotations.NotNull;

public abstract class MainDispatcherProvider implements dagger.internal.Factory {

    @NotNull
    public static CoroutineDispatcher provideMainDispatcher() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(CoroutineFactory.instance.mainDispatcher());
    }
}
