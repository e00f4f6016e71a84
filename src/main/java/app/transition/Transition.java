/*
 * Contract for applying a loaded drawable to a Target, which exposes its view, its current
 * placeholder and a setter for a new drawable.
 */
package app.transition;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface Transition {

    boolean transition(Object obj, Target target);

    interface Target {

        void setDrawable(Drawable drawable);

        View getView();

        Drawable getPlaceholder();
    }
}
