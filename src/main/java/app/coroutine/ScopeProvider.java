/*
 * Dagger provision of a coroutine scope on the given dispatcher; each call creates a new
 * supervisor scope, and a null result throws.
 */
package app.coroutine;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

public abstract class ScopeProvider implements dagger.internal.Factory {

    @NotNull
    public static CoroutineScope provideScope(
            @NotNull CoroutineDispatcher dispatcher
    ) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(CoroutineFactory.instance.createScope(dispatcher));
    }
}
