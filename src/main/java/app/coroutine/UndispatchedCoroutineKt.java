package app.coroutine;

import b7.g0_2;

import h6.n_2;
import h6.o_2;

import j6.d_2;

import l6.g_2;

import r6.p_2;

import s6.r_2;

public abstract class UndispatchedCoroutineKt {

    // Runs the block in the current thread with the completion's context installed
    public static final void startUndispatched(p_2 receiver, Object value, d_2 completion) {
      d_2 probeCompletion = g_2.a(completion);

      Object result;
      try {
         j6.g_2 context = completion.c();
         // The previous value is saved so it can be restored after the block runs.
         Object oldValue = g0_2.c(context, null);

         try {
            result = ((p_2) r_2.a(receiver, 2)).f(value, probeCompletion);
         } finally {
            g0_2.a(context, oldValue);
         }
      } catch (Throwable e) {
         // A thrown exception is delivered to the completion as a failure, not propagated.
         n_2.a_2 companion = n_2.l;
         result = o_2.a(e);
         probeCompletion.g(n_2.a(result));
         return;
      }

      // Any result other than k6.b_2.c() is delivered at once.
      if (result != k6.b_2.c()) {
         probeCompletion.g(n_2.a(result));
      }

   }
}
