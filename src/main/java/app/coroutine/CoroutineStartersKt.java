package app.coroutine;

import b7.j_2;

import h6.n_2;
import h6.o_2;
import h6.t_2;

import j6.d_2;

import r6.l_2;
import r6.p_2;

public abstract class CoroutineStartersKt {
    // Resumes the completion with the failure, then rethrows it
    private static final void resumeWithException(d_2 completion, Throwable e) {
        n_2.a_2 companion = n_2.l;
        completion.g(n_2.a(o_2.a(e)));
        // The failure is passed to the completion first and then rethrown to the caller.
        throw sneakyThrow(e);
    }

    public static final void startCoroutine(d_2 receiver, d_2 completion) {
        // A failure while starting reaches both the completion and the caller.
        try {
            d_2 intercepted = k6.b_2.b(receiver);
            n_2.a_2 companion = n_2.l;
            j_2.c(intercepted, n_2.a(t_2.a), null, 2, null);
        } catch (Throwable e) {
            resumeWithException(completion, e);
        }
    }

    public static final void startCoroutineCancellable(p_2 receiver, Object value, d_2 completion, l_2 onCancellation) {
        try {
            d_2 intercepted = k6.b_2.b(k6.b_2.a(receiver, value, completion));
            n_2.a_2 companion = n_2.l;
            j_2.b(intercepted, n_2.a(t_2.a), onCancellation);
        } catch (Throwable e) {
            resumeWithException(completion, e);
        }
    }

    // Default-argument form: bit 4 of the mask means onCancellation was omitted
    public static void startCoroutineCancellable$default(p_2 receiver, Object value, d_2 completion, l_2 onCancellation, int mask, Object marker) {
        // Only bit 4 of the mask is checked, and the other arguments pass through unchanged.
        startCoroutineCancellable(receiver, value, completion, (mask & 4) != 0 ? null : onCancellation);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
