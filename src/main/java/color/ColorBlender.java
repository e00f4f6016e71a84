/*
 * Colour helpers: one reads a colour from the current theme, and the others composite ARGB colours
 * with ColorUtils.
 */
package color;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

public abstract class ColorBlender {

    /**
     * Returns the theme's colour for attr, or def when the theme does not set it.
     */
    public static int getColor(Context context, int attr, int def) {
        // The TypedArray is recycled in finally, so the pooled array is returned even if getColor
        // throws.
        TypedArray array = context.obtainStyledAttributes(new int[] {attr});
        try {
            return array.getColor(0, def);
        } finally {
            array.recycle();
        }
    }

    /**
     * Draws overlay over base with its alpha scaled by fraction.
     */
    public static int layer(int base, int overlay, float fraction) {
        // For example, an overlay alpha of 200 at fraction 0.5 becomes 100 before compositing.
        int alpha = Math.round(Color.alpha(overlay) * fraction);
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(overlay, alpha), base);
    }

    /**
     * Lays overlay over base.
     */
    public static int compositeColors(int base, int overlay) {
        // Note the order: ColorUtils takes the foreground first.
        return ColorUtils.compositeColors(overlay, base);
    }
}
