/*
 * Dagger provision of a DateTimeProvider, newly created on each call and checked for null.
 */
package app.coroutine;

import app.flow2.DateTimeProvider;

import org.jetbrains.annotations.NotNull;

public abstract class StoreProvider implements dagger.internal.Factory {

    @NotNull
    public static DateTimeProvider provideStore() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(CoroutineFactory.instance.createStore());
    }
}
