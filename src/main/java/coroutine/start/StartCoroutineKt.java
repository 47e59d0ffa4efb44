/*
 * Starts Kotlin coroutines through their interceptor and the cancellable dispatch of
 * kotlinx.coroutines, resuming them with Unit. startCoroutineCancellable dispatches a continuation
 * that is already built. startCoroutineCancellableOnCancel first creates one from a two-argument
 * function and a receiver value, and its $default variant clears onCancellation when mask bit 4 is
 * set. If creating or dispatching throws, resumeWithException fails the given completion with that
 * throwable and then rethrows it unchecked, so the caller sees the error too.
 */
package coroutine.start;

import kotlin.Unit;
import kotlin.Result;
import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class StartCoroutineKt {
    /**
     * A failure goes to fatalCompletion, not to the continuation being started.
     */
    public static final void startCoroutineCancellable(Continuation $this$startCoroutineCancellable, Continuation fatalCompletion) {
        try {
            Continuation intercepted = IntrinsicsKt.intercepted($this$startCoroutineCancellable);
            Result.Companion companion = Result.Companion;
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE);
        } catch (Throwable e) {
            resumeWithException(fatalCompletion, e);
        }
    }

    public static void startCoroutineCancellableOnCancel$default(Function2 $this$startCoroutineCancellableOnCancel, Object value, Continuation completion, Function1 onCancellation, int i, Object object) {
        if ((i & 4) != 0) {
            onCancellation = null;
        }
        startCoroutineCancellableOnCancel($this$startCoroutineCancellableOnCancel, value, completion, onCancellation);
    }

    public static final void startCoroutineCancellableOnCancel(Function2 $this$startCoroutineCancellableOnCancel, Object value, Continuation completion, Function1 onCancellation) {
        try {
            Continuation intercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted($this$startCoroutineCancellableOnCancel, value, completion));
            Result.Companion companion = Result.Companion;
            // kotlinx-coroutines 1.10 takes no onCancellation here any more, so it is not handed on.
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE);
        } catch (Throwable e) {
            resumeWithException(completion, e);
        }
    }

    private static final void resumeWithException(Continuation completion, Throwable exception) {
        Result.Companion companion = Result.Companion;
        completion.resumeWith(ResultKt.createFailure(exception));
        // The completion is resumed before the rethrow, so both the completion and the caller
        // observe the failure.
        throw sneakyThrow(exception);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
