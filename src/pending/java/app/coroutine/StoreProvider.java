package app.coroutine;

import app.flow2.DateTimeProvider;

import org.jetbrains.annotations.NotNull;

public abstract class StoreProvider implements bq.a_2 {

    @NotNull
    public static DateTimeProvider provideStore() {
        // createStore constructs a new SystemDateTimeProvider on each call.
        return zp.d_2.d(CoroutineFactory.instance.createStore());
    }
}
