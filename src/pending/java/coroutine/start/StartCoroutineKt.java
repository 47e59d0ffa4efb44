package coroutine.start;

import cq.f0_2;
import cq.s_2;
import cq.t_2;

import gq.d_2;

import hq.b_2;

import kotlinx.coroutines.internal.g_2;

import app.callbacks.l_2;
import app.callbacks.p;

public abstract class StartCoroutineKt {
    /**
     * Any throwable while starting goes to fatalCompletion first and is then rethrown to the
     * caller.
     */
    public static final void startCoroutineCancellable(d_2 $this$startCoroutineCancellable, d_2 fatalCompletion) {
        try {
            d_2 intercepted = b_2.b($this$startCoroutineCancellable);
            s_2.a_2 companion = s_2.h;
            g_2.c(intercepted, s_2.a(f0_2.a), null, 2, null);
        } catch (Throwable e) {
            resumeWithException(fatalCompletion, e);
        }
    }

    /**
     * Bit 4 of the mask marks onCancellation as omitted, so it becomes null. Other mask bits and
     * the trailing Object are ignored.
     */
    public static void startCoroutineCancellableOnCancel$default(p $this$startCoroutineCancellableOnCancel, Object value, d_2 completion, l_2 onCancellation, int i, Object object) {
        if ((i & 4) != 0) {
            onCancellation = null;
        }
        startCoroutineCancellableOnCancel($this$startCoroutineCancellableOnCancel, value, completion, onCancellation);
    }

    public static final void startCoroutineCancellableOnCancel(p $this$startCoroutineCancellableOnCancel, Object value, d_2 completion, l_2 onCancellation) {
        try {
            d_2 intercepted = b_2.b(b_2.a($this$startCoroutineCancellableOnCancel, value, completion));
            s_2.a_2 companion = s_2.h;
            g_2.b(intercepted, s_2.a(f0_2.a), onCancellation);
        } catch (Throwable e) {
            resumeWithException(completion, e);
        }
    }

    /**
     * Resumes the completion with the failure, then rethrows the same throwable unchecked. This
     * method never returns normally.
     */
    private static final void resumeWithException(d_2 completion, Throwable exception) {
        s_2.a_2 companion = s_2.h;
        completion.i(s_2.a(t_2.a(exception)));
        throw sneakyThrow(exception);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
