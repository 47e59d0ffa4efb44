/*
 * Contract for one task run as a Kotlin suspend call, with execute taking the caller's
 * continuation.
 */
package util.task;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SuspendableTask {

    @Nullable
    Object execute(@NotNull final Continuation<? super Unit> continuation);
}
