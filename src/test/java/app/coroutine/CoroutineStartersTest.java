/*
 * Checks the coroutine start helpers by passing a Done continuation that records what the
 * coroutine completes with. A normal value arrives unchanged, a thrown exception arrives wrapped
 * in Result.Failure, and a start that suspends leaves the result unset.
 */
package app.coroutine;

import static org.junit.Assert.*;

import kotlin.Result;
import kotlin.coroutines.*;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import org.junit.Test;

public class CoroutineStartersTest {
  static class Done implements Continuation<Object> {
    Object result;
    public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
    public void resumeWith(Object r) { result = r; }
    /**
     * Valid only when the recorded result is a failure; otherwise the cast throws.
     */
    Throwable failure() { return ((Result.Failure) result).exception; }
  }

  private final Done done = new Done();

  private void undispatched(Function2<Object, Object, Object> block) {
    UndispatchedCoroutineKt.startUndispatched(block, "v", done);
  }

  @Test public void resultReachesCompletion() {
    CoroutineStartersKt.startCoroutineCancellable((Function2<Object, Object, Object>) (v, c) -> v + "!", "hi", done, null);
    assertEquals("hi!", done.result);
  }

  @Test public void startFailureReachesBoth() {
    IllegalStateException boom = new IllegalStateException();
    // Its resumeWith throws, and the test expects that same exception both thrown to the caller
    // and delivered to done as a failure.
    Done receiver = new Done() { public void resumeWith(Object r) { throw boom; } };
    assertSame(boom, assertThrows(IllegalStateException.class, () -> CoroutineStartersKt.startCoroutine(receiver, done)));
    assertSame(boom, done.failure());
  }

  @Test public void undispatchedRunsInCallersThread() {
    undispatched((v, c) -> Thread.currentThread());
    assertSame(Thread.currentThread(), done.result);
  }

  @Test public void undispatchedThrowIsFailure() {
    RuntimeException boom = new RuntimeException();
    undispatched((v, c) -> { throw boom; });
    assertSame(boom, done.failure());
  }

  @Test public void undispatchedSuspendDeliversNothing() {
    undispatched((v, c) -> IntrinsicsKt.getCOROUTINE_SUSPENDED());
    // Suspending returns before completion, so resumeWith has not been called and result stays
    // null.
    assertNull(done.result);
  }
}
