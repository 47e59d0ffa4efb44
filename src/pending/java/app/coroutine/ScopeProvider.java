package app.coroutine;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

public abstract class ScopeProvider implements bq.a_2 {

    @NotNull
    public static CoroutineScope provideScope(
            @NotNull CoroutineDispatcher dispatcher
    ) {
        // createScope builds a new scope on every call, bound to the dispatcher passed in.
        return zp.d_2.d(CoroutineFactory.instance.createScope(dispatcher));
    }
}
