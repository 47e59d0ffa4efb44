package app.coroutine2;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function1;

public interface SuspendExecutor {
    /**
     * The second parameter is the caller's continuation, as its name says.
     */
    Object execute(Function1 callback, Continuation continuation);
}
