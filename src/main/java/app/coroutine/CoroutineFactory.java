/*
 * A singleton that supplies the coroutine dispatchers, a SupervisorJob-based scope and a
 * SystemDateTimeProvider for the provider classes. A supervisor job means a failing child does not
 * cancel its siblings or the scope.
 */
package app.coroutine;

import app.flow2.DateTimeProvider;
import app.flow2.SystemDateTimeProvider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.SupervisorKt;

public final class CoroutineFactory {

    public static final CoroutineFactory instance = new CoroutineFactory();

    private CoroutineFactory() {
    }

    @NotNull
    public final CoroutineScope createScope(
            @NotNull CoroutineDispatcher dispatcher
    ) {
        // SupervisorJob(null) has no parent, so each call returns an independent scope that runs
        // on the given dispatcher.
        return CoroutineScopeKt.CoroutineScope(
                SupervisorKt.SupervisorJob(null).plus(dispatcher)
        );
    }

    @NotNull
    public final DateTimeProvider createStore() {
        // A new SystemDateTimeProvider is created on every call.
        return new SystemDateTimeProvider();
    }

    @NotNull
    public final CoroutineDispatcher mainDispatcher() {
        return Dispatchers.getMain();
    }

    @NotNull
    public final CoroutineDispatcher ioDispatcher() {
        return Dispatchers.getIO();
    }

    @NotNull
    public final CoroutineDispatcher defaultDispatcher() {
        return Dispatchers.getDefault();
    }
}
