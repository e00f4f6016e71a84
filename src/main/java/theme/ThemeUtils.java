/*
 * Reads a boolean theme attribute and recycles the TypedArray even when the read throws.
 */
package theme;

import android.content.Context;
import android.content.res.TypedArray;

public abstract class ThemeUtils {

    /**
     * Returns the theme's value of attr, or def when the theme does not set it.
     */
    public static boolean getBoolean(Context context, int attr, boolean def) {
        // The attribute array has one entry, so index 0 is attr.
        TypedArray array = context.obtainStyledAttributes(new int[] {attr});
        try {
            return array.getBoolean(0, def);
        } finally {
            array.recycle();
        }
    }
}
