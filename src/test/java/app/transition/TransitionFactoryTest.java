/*
 * Checks which transition the factory picks from its two flags and what each does to the target,
 * which this class implements by keeping the drawable it is given and handing out its own view and
 * placeholder. Going by the tests, the first flag marks a memory-cache hit and the second a first
 * load.
 */
package app.transition;

import static org.junit.Assert.*;

import android.graphics.drawable.*;
import android.view.View;
import android.view.animation.AlphaAnimation;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class TransitionFactoryTest implements Transition.Target {
  private final TransitionFactory factory = new TransitionFactory();
  private final Drawable image = new ColorDrawable();
  private final View view = new View(RuntimeEnvironment.getApplication());
  private Drawable set, placeholder;

  public void setDrawable(Drawable d) { set = d; }
  public View getView() { return view; }
  public Drawable getPlaceholder() { return placeholder; }

  @Test public void memoryCacheHitGetsNoOp() {
    placeholder = new ColorDrawable();
    Transition t = factory.getTransition(true, true);
    assertSame(MemoryCacheTransition.getInstance(), t);
    assertFalse(t.transition(image, this));
    assertNull(set);
  }

  @Test public void crossFadesFromPlaceholder() {
    placeholder = new ColorDrawable();
    // With a placeholder, the result is a TransitionDrawable from the placeholder at layer 0 to
    // the image at layer 1, and transition returns true.
    assertTrue(factory.getTransition(false, true).transition(image, this));
    TransitionDrawable d = (TransitionDrawable) set;
    assertSame(placeholder, d.getDrawable(0));
    assertSame(image, d.getDrawable(1));
  }

  @Test public void firstWithoutPlaceholderFadesIn() {
    // Without a placeholder, a first load returns false and leaves an AlphaAnimation on the view.
    assertFalse(factory.getTransition(false, true).transition(image, this));
    assertTrue(view.getAnimation() instanceof AlphaAnimation);
  }

  @Test public void laterWithoutPlaceholderDoesNothing() {
    assertFalse(factory.getTransition(false, false).transition(image, this));
    assertNull(view.getAnimation());
    assertNull(set);
  }
}
