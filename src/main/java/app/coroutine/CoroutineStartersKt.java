/*
 * Starts coroutines by intercepting a continuation and resuming it with Unit through the
 * dispatcher's cancellable resume. If starting throws, the completion is resumed with that failure
 * and the same throwable is then rethrown to the caller.
 */
package app.coroutine;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class CoroutineStartersKt {
    // Resumes the completion with the failure, then rethrows it
    private static final void resumeWithException(Continuation completion, Throwable e) {
        completion.resumeWith(ResultKt.createFailure(e));
        // sneakyThrow never returns normally; the throw keyword lets the compiler treat this path
        // as ending here.
        throw sneakyThrow(e);
    }

    /**
     * Resumes the given continuation itself; the completion is touched only if starting throws.
     */
    public static final void startCoroutine(Continuation receiver, Continuation completion) {
        try {
            Continuation intercepted = IntrinsicsKt.intercepted(receiver);
            // The $default form is synthetic, so Java calls the full form with the omitted onCancellation as null.
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, null);
        } catch (Throwable e) {
            resumeWithException(completion, e);
        }
    }

    public static final void startCoroutineCancellable(Function2 receiver, Object value, Continuation completion, Function1 onCancellation) {
        try {
            // Creates the coroutine from the two-argument block, its value and the completion,
            // then wraps it with the context's interceptor before the first resume.
            Continuation intercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(receiver, value, completion));
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, onCancellation);
        } catch (Throwable e) {
            resumeWithException(completion, e);
        }
    }

    // Default-argument form: bit 4 of the mask means onCancellation was omitted
    public static void startCoroutineCancellable$default(Function2 receiver, Object value, Continuation completion, Function1 onCancellation, int mask, Object marker) {
        startCoroutineCancellable(receiver, value, completion, (mask & 4) != 0 ? null : onCancellation);
    }

    /**
     * The cast to T is erased at run time, so any throwable, checked or not, is thrown unchanged
     * and callers need no throws clause.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
