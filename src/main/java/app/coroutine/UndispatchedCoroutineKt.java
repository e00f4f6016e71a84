/*
 * Runs a two-argument suspending block directly in the calling thread, with no dispatch, and sends
 * its outcome to the completion through the debug-probe wrapper.
 */
package app.coroutine;

import kotlinx.coroutines.internal.ThreadContextKt;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.jvm.internal.DebugProbesKt;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.TypeIntrinsics;

public abstract class UndispatchedCoroutineKt {

    // Runs the block in the current thread with the completion's context installed
    public static final void startUndispatched(Function2 receiver, Object value, Continuation completion) {
      Continuation probeCompletion = DebugProbesKt.probeCoroutineCreated(completion);

      Object result;
      try {
         CoroutineContext context = completion.getContext();
         // The previous thread-context value is restored in the finally block, so the thread is
         // reset even when the block throws.
         Object oldValue = ThreadContextKt.updateThreadContext(context, null);

         try {
            result = ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(receiver, 2)).invoke(value, probeCompletion);
         } finally {
            ThreadContextKt.restoreThreadContext(context, oldValue);
         }
      } catch (Throwable e) {
         result = ResultKt.createFailure(e);
         // A throw from the block or the setup above is delivered as a failure, and the return
         // keeps the completion from being resumed twice.
         probeCompletion.resumeWith(result);
         return;
      }

      // Any result other than IntrinsicsKt.getCOROUTINE_SUSPENDED() is delivered at once.
      if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         probeCompletion.resumeWith(result);
      }

   }
}
