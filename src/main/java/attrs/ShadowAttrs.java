/*
 * Gathers the shadow theme attribute ids in one place, so readers need not reference R.attr
 * directly.
 */
package attrs;

import com.cynofen.R;

/**
 * Theme attributes read by ShadowStyle.
 */
public abstract class ShadowAttrs {
    public static final int SHADOW_ENABLED = R.attr.shadowEnabled;

    public static final int SHADOW_COLOR = R.attr.shadowColor;

    public static final int SHADOW_GLOW_COLOR = R.attr.shadowGlowColor;

    public static final int SHADOW_BLUR_COLOR = R.attr.shadowBlurColor;
}
