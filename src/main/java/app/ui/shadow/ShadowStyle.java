/*
 * Tints a color toward a theme shadow color, optionally adding a faint glow, with a strength that
 * grows logarithmically with blur size divided by display density. applyShadowIfEnabled changes
 * only colors whose RGB equals the configured blur color, and the input's alpha is always kept.
 */
package app.ui.shadow;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import attrs.ShadowAttrs;
import color.ColorBlender;
import theme.ThemeUtils;

public class ShadowStyle {
  /**
   * round(100 * 0.051) = round(5.1) = 5, the alpha given to the glow color.
   */
  private static final int GLOW_ALPHA = (int) Math.round(100 * 0.051D);

  private final boolean enabled;

  private final int color;

  private final int glowColor;

  private final int blurColor;

  private final float density;

  private boolean isBlurColor(int color) {
    // The input's alpha is forced to 255 first, so only an opaque blurColor can match; with the
    // transparent default, no color matches.
    color = ColorUtils.setAlphaComponent(color, 255);
    return (color == blurColor);
  }

  public ShadowStyle(Context context) {
    this(
        ThemeUtils.getBoolean(context, ShadowAttrs.SHADOW_ENABLED, false),
        ColorBlender.getColor(context, ShadowAttrs.SHADOW_COLOR, Color.TRANSPARENT),
        ColorBlender.getColor(context, ShadowAttrs.SHADOW_GLOW_COLOR, Color.TRANSPARENT),
        ColorBlender.getColor(context, ShadowAttrs.SHADOW_BLUR_COLOR, Color.TRANSPARENT),
        context.getResources().getDisplayMetrics().density);
  }

  public float computeShadowRadius(float blurDp) {
    if (density <= 0.0F || blurDp <= 0.0F)
      return 0.0F;
    // Example: blurDp 3 at density 2 gives 1.5, ln(2.5) ≈ 0.916, then 0.916 × 4.5 + 2 ≈ 6.12 and
    // /100 ≈ 0.061; any positive blur gives more than 0.02, and the cap is 1.
    float blurEm = blurDp / density;
    float blur = (float) Math.log1p(blurEm);
    blur = blur * 4.5F + 2.0F;
    blur /= 100.0F;
    return Math.min(blur, 1.0F);
  }

  public int applyShadow(int color, float blurDp) {
    float blurRadius = computeShadowRadius(blurDp);
    int originalAlpha = Color.alpha(color);
    int opaqueColor = ColorUtils.setAlphaComponent(color, 255);
    int result = ColorBlender.layer(opaqueColor, this.color, blurRadius);
    if (blurRadius > 0.0F && glowColor != Color.TRANSPARENT) {
      int glowColor = ColorUtils.setAlphaComponent(this.glowColor, GLOW_ALPHA);
      result = ColorBlender.compositeColors(result, glowColor);
    }
    // Only RGB is blended; the original alpha is put back at the end.
    return ColorUtils.setAlphaComponent(result, originalAlpha);
  }

  public int applyShadowIfEnabled(int color, float blurDp) {
    if (!enabled || !isBlurColor(color))
      return color;
    return applyShadow(color, blurDp);
  }

  public boolean isEnabled() {
    return enabled;
  }

  public ShadowStyle(boolean enabled, int color, int glowColor, int blurColor, float density) {
    this.enabled = enabled;
    this.color = color;
    this.glowColor = glowColor;
    this.blurColor = blurColor;
    this.density = density;
  }
}
