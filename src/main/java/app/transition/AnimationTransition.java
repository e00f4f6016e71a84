/*
 * Each run plays a freshly created Animation on the target's view and does nothing when there is
 * no view. It never sets a drawable and always returns false.
 */
package app.transition;

import android.view.View;
import android.view.animation.Animation;

public class AnimationTransition implements Transition {

    private final AnimationFactory animationFactory;

    AnimationTransition(AnimationFactory animationFactory) {

        this.animationFactory = animationFactory;
    }

    @Override
    public boolean transition(Object obj, Target target) {

        View view = target.getView();

        if (view != null) {
            // Clears any running animation first, so the new one starts from its own first frame.
            view.clearAnimation();
            Animation animation = animationFactory.createAnimation();
            view.startAnimation(animation);
        }

        return false;
    }

    interface AnimationFactory {

        Animation createAnimation();
    }
}
