package app.coroutine;

import kotlinx.coroutines.CoroutineDispatcher;

import org.jetbrains.annotations.NotNull;

public abstract class DefaultDispatcherProvider implements bq.a_2 {

    @NotNull
    public static CoroutineDispatcher provideDefaultDispatcher() {
        // Goes through the shared factory so the dispatcher choice lives in a single place.
        return zp.d_2.d(CoroutineFactory.instance.defaultDispatcher());
    }
}
