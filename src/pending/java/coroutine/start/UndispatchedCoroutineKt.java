package coroutine.start;

import cq.s_2;
import cq.t_2;

import gq.d_2;
import gq.g_2;

import hq.b_2;

import iq.h_2;

import kotlinx.coroutines.internal.f0_2;
import kotlinx.coroutines.internal.z_2;

import app.callbacks.p;

import pq.h0_2;

import zq.b0_2;
import zq.c2_2;

public abstract class UndispatchedCoroutineKt {
    /**
     * Runs the block on the calling thread and reports its outcome to the completion.
     */
    public static final void startCoroutineUndispatched(p $this$startCoroutineUndispatched, Object receiver, d_2 completion) {
        d_2 actualCompletion = h_2.a(completion);
        Object value;
        try {
            g_2 context = completion.c();
            Object oldValue = f0_2.c(context, null);
            try {
                value = ((p) h0_2.b($this$startCoroutineUndispatched, 2)).u(receiver, actualCompletion);
            } finally {
                // The value from f0_2.c is handed back here whether or not the block throws.
                f0_2.a(context, oldValue);
            }
        } catch (Throwable e) {
            // A throwable from the block goes to the completion as a failure and is not
            // propagated.
            s_2.a_2 companion = s_2.h;
            actualCompletion.i(s_2.a(t_2.a(e)));
            return;
        }
        // When the block returns the b_2.c() marker, nothing is resumed here.
        if (value != b_2.c()) {
            actualCompletion.i(s_2.a(value));
        }
    }

    public static final Object runUndispatched(z_2 coroutine, Object v, p block) {
        Object caught;
        try {
            caught = ((p) h0_2.b(block, 2)).u(v, coroutine);
        } catch (Throwable th) {
            // A thrown failure is wrapped in b0_2 and passed to l0 like any other result.
            caught = new b0_2(th, false, 2, null);
        }
        if (caught == b_2.c()) {
            return b_2.c();
        }
        Object result = coroutine.l0(caught);
        if (result == c2_2.b) {
            return b_2.c();
        }
        // A b0_2 result is unwrapped and its throwable rethrown unchecked.
        if (result instanceof b0_2) {
            throw sneakyThrow(((b0_2) result).a);
        }
        return c2_2.h(result);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
