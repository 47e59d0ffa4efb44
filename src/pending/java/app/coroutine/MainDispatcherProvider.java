package app.coroutine;

import kotlinx.coroutines.CoroutineDispatcher;

import org.jetbrains.annotations.NotNull;

public abstract class MainDispatcherProvider implements bq.a_2 {

    @NotNull
    public static CoroutineDispatcher provideMainDispatcher() {
        // Delegates to the shared factory so the dispatcher choice stays in one place.
        return zp.d_2.d(CoroutineFactory.instance.mainDispatcher());
    }
}
