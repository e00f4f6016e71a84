/*
 * Picks a Transition for a loaded resource. Memory-cache hits get the MemoryCacheTransition
 * singleton. Other loads get one of two CrossFadeTransitions, each created on first request and
 * then reused, which differ only in the fallback ViewTransitionFactory supplies for when no
 * placeholder exists. The duration defaults to 300 ms and drives both the cross-fade and the fade
 * animation.
 */
package app.transition;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class TransitionFactory implements TransitionProvider {

    private CrossFadeTransition crossFadeTransition;
    private CrossFadeTransition fadeTransition;
    private final ViewTransitionFactory transitionFactory;
    private final int duration;

    public TransitionFactory() {

        this(300);
    }

    public TransitionFactory(int duration) {

        // The same duration sets the AlphaAnimation length and the TransitionDrawable cross-fade.
        this(new ViewTransitionFactory(new FadeAnimationFactory(duration)), duration);
    }

    TransitionFactory(ViewTransitionFactory transitionWrapper, int duration) {

        this.transitionFactory = transitionWrapper;
        this.duration = duration;
    }

    private Transition getCrossFadeTransition() {

        if (crossFadeTransition == null) {

            // The fallback is requested for a non-cached first resource.
            Transition transition = transitionFactory.getTransition(false, true);

            crossFadeTransition = new CrossFadeTransition(transition, duration);
        }

        return crossFadeTransition;
    }

    private Transition getFadeTransition() {
        if (fadeTransition == null) {
            // The fallback is requested for a non-cached resource that is not the first.
            Transition transition = transitionFactory.getTransition(false, false);

            fadeTransition = new CrossFadeTransition(transition, duration);
        }

        return fadeTransition;
    }


    @Override
    public Transition getTransition(boolean isFromMemoryCache, boolean isFirstResource) {
        Transition result;

        // The memory-cache check wins even when isFirstResource is also true.
        if (isFromMemoryCache) {

            result = MemoryCacheTransition.getInstance();

        } else if (isFirstResource) {

            result = getCrossFadeTransition();
        } else {

            result = getFadeTransition();
        }

        return result;
    }

    private static class FadeAnimationFactory implements AnimationTransition.AnimationFactory {

        private final int duration;

        FadeAnimationFactory(int duration) {

            this.duration = duration;
        }

        @Override
        public Animation createAnimation() {
            // Fades from fully transparent to opaque. A new Animation is built on every call, so
            // no two views share an instance.
            Animation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(duration);
            return animation;
        }
    }
}
