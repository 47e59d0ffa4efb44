/*
 * Runs a suspend block on the calling thread without dispatch. startCoroutineUndispatched invokes
 * the block with the completion's context installed as thread context. It then resumes the
 * completion with the returned value, or with a failure if the block throws; a suspension marker
 * leaves resumption to the block. runUndispatched invokes the block for a ScopeCoroutine and
 * completes that coroutine with the outcome. It returns the suspension marker while the coroutine
 * suspends or waits for children, rethrows a failed outcome unchecked, and otherwise returns the
 * unboxed state.
 */
package coroutine.start;

import kotlin.Result;
import kotlin.ResultKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.jvm.internal.DebugProbesKt;

import kotlinx.coroutines.internal.ThreadContextKt;
import kotlinx.coroutines.internal.ScopeCoroutine;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.TypeIntrinsics;

import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.JobSupportKt;

public abstract class UndispatchedCoroutineKt {
    public static final void startCoroutineUndispatched(Function2 $this$startCoroutineUndispatched, Object receiver, Continuation completion) {
        // The continuation returned by DebugProbesKt.probeCoroutineCreated, not completion itself,
        // is handed to the block and later resumed.
        Continuation actualCompletion = DebugProbesKt.probeCoroutineCreated(completion);
        Object value;
        try {
            CoroutineContext context = completion.getContext();
            Object oldValue = ThreadContextKt.updateThreadContext(context, null);
            try {
                value = ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity($this$startCoroutineUndispatched, 2)).invoke(receiver, actualCompletion);
            } finally {
                // The value from ThreadContextKt.updateThreadContext is handed back here whether or not the block throws.
                ThreadContextKt.restoreThreadContext(context, oldValue);
            }
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            actualCompletion.resumeWith(ResultKt.createFailure(e));
            // After a thrown failure the method returns without reaching the suspension-marker
            // test.
            return;
        }
        // When the block returns the IntrinsicsKt.getCOROUTINE_SUSPENDED() marker, nothing is resumed here.
        if (value != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            actualCompletion.resumeWith(value);
        }
    }

    public static final Object runUndispatched(ScopeCoroutine coroutine, Object v, Function2 block) {
        Object caught;
        try {
            caught = ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2)).invoke(v, coroutine);
        } catch (Throwable th) {
            // A thrown failure is wrapped in CompletedExceptionally and passed to makeCompletingOnce like any other result.
            caught = new CompletedExceptionally(th, false);
        }
        if (caught == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }
        Object result = coroutine.makeCompletingOnce$kotlinx_coroutines_core(caught);
        // COMPLETING_WAITING_CHILDREN means child jobs are still running, so the caller gets the
        // suspension marker instead of a value.
        if (result == JobSupportKt.COMPLETING_WAITING_CHILDREN) {
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }
        // A CompletedExceptionally result is unwrapped and its throwable rethrown unchecked.
        if (result instanceof CompletedExceptionally) {
            throw sneakyThrow(((CompletedExceptionally) result).cause);
        }
        return JobSupportKt.unboxState(result);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
