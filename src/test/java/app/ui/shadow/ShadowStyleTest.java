/*
 * Checks the shadow style's radius and colour shading, and MultiTransformation, which chains
 * Transformations, recycles what it no longer needs and joins their ids. Res records each recycle
 * in recycled and Step counts getId calls in idCalls, so the tests assert on these side effects.
 */
package app.ui.shadow;

import static org.junit.Assert.*;

import android.graphics.Color;
import app.image.codec.MultiTransformation;
import app.image.codec.Transformation;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import resource.Resource;

@RunWith(RobolectricTestRunner.class)
public class ShadowStyleTest {
  private final ShadowStyle style = new ShadowStyle(true, Color.BLACK, Color.WHITE, Color.RED, 2f);

  @Test public void themeWithoutAttributesDisablesShadow() {
    assertFalse(new ShadowStyle(RuntimeEnvironment.getApplication()).isEnabled());
  }

  @Test public void computesShadowRadius() {
    assertEquals(0.0512f, style.computeShadowRadius(2f), 1e-4f);
    // A radius of 0 must stay 0.
    assertEquals(0f, style.computeShadowRadius(0f), 0f);
  }

  @Test public void shadesOnlyBlurColourKeepingAlpha() {
    // Only the red given to the style is shaded; blue passes through unchanged.
    assertEquals(Color.BLUE, style.applyShadowIfEnabled(Color.BLUE, 2f));
    // Black at 13/255 over red gives red 242, then the white glow at 5/255 over it.
    assertEquals(0x80F20505, style.applyShadowIfEnabled(0x80FF0000, 2f));
  }

  private final List<String> recycled = new ArrayList<>();
  private int idCalls;

  class Res implements Resource<Object> {
    final String name;
    Res(String n) { name = n; }
    public void recycle() { recycled.add(name); }
  }

  class Step implements Transformation<Object> {
    final String id;
    Step(String s) { id = s; }
    public Resource<Object> transform(Resource<Object> r, int w, int h) {
      // The "=" step returns its input object itself, which must then not be recycled.
      return id.equals("=") ? r : new Res(((Res) r).name + id);
    }
    public String getId() { idCalls++; return id; }
  }

  @Test public void appliesInOrderRecyclingOnlyIntermediates() {
    MultiTransformation<Object> m = new MultiTransformation<>(new Step("a"), new Step("b"), new Step("="));
    // in becomes ina, then inab, and = hands back inab; only ina is recycled, since the caller
    // owns in and inab is the result.
    assertEquals("inab", ((Res) m.transform(new Res("in"), 1, 1)).name);
    assertEquals(List.of("ina"), recycled);
    m.getId();
    assertEquals("ab=", m.getId());
    // Two getId calls but three Step calls show that the joined id is built once and reused.
    assertEquals(3, idCalls);
  }

  @Test public void rejectsEmptyList() {
    assertThrows(IllegalArgumentException.class, () -> new MultiTransformation<Object>());
  }
}
