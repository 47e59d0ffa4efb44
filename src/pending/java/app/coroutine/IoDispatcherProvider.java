package app.coroutine;

import kotlinx.coroutines.CoroutineDispatcher;

import org.jetbrains.annotations.NotNull;

public abstract class IoDispatcherProvider implements bq.a_2 {

    @NotNull
    public static CoroutineDispatcher provideIoDispatcher() {
        // Delegates to the shared factory so the dispatcher choice is made in one place.
        return zp.d_2.d(CoroutineFactory.instance.ioDispatcher());
    }
}
