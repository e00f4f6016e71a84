/*
 * Cross-fades from the target's placeholder to a new drawable over duration milliseconds, and
 * passes the work to the fallback Transition when there is no placeholder. Returns true only when
 * it set the drawable itself.
 */
package app.transition;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class CrossFadeTransition implements Transition {

    private final Transition fallback;
    private final int duration;

    public CrossFadeTransition(Transition fallback, int duration) {

        this.fallback = fallback;
        this.duration = duration;
    }

    @Override
    public boolean transition(Object drawable, Target target) {
        // Callers must pass a Drawable, because any other object fails this cast.
        return crossFadeDrawable((Drawable) drawable, target);
    }

    public boolean crossFadeDrawable(Drawable drawable, Target target) {

        Drawable previous = target.getPlaceholder();

        boolean result;
        if (previous != null) {
            TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] { previous, drawable });
            // With cross-fade enabled, the placeholder fades out while the new drawable fades in,
            // rather than staying drawn underneath it.
            transitionDrawable.setCrossFadeEnabled(true);
            transitionDrawable.startTransition(duration);
            target.setDrawable(transitionDrawable);

            result = true;
        } else {
            fallback.transition(drawable, target);
            // Returns false whatever the fallback reports.
            result = false;
        }

        return result;
    }


}
