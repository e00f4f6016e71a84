/*
 * Chooses between the shared no-op transition and a fresh AnimationTransition built from the
 * stored factory.
 */
package app.transition;

/**
 * Animates the view only for a first resource that did not come from the memory cache.
 */
public class ViewTransitionFactory implements TransitionProvider {

    private final AnimationTransition.AnimationFactory animationFactory;

    ViewTransitionFactory(AnimationTransition.AnimationFactory animationFactory) {
        this.animationFactory = animationFactory;
    }

    @Override
    public Transition getTransition(boolean isFromMemoryCache, boolean isFirstResource) {
        // For example, a cached image or a replacement image gets no animation; a first image that
        // is not cached is animated.
        if (isFromMemoryCache || !isFirstResource) {
            return MemoryCacheTransition.getInstance();
        }
        return new AnimationTransition(animationFactory);
    }
}
