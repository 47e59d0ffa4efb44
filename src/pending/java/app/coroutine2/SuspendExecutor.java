package app.coroutine2;

import gq.d_2;

import app.callbacks.l_2;

public interface SuspendExecutor {
    /**
     * The second parameter is the caller's continuation, as its name says.
     */
    Object execute(l_2 callback, d_2 continuation);
}
