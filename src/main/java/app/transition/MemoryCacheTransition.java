/*
 * One shared do-nothing transition: getInstance always returns the same instance, and transition
 * always returns false.
 */
package app.transition;

/**
 * A transition that does nothing, for loads that need no animation.
 */
public class MemoryCacheTransition implements Transition {

    private static final MemoryCacheTransition INSTANCE = new MemoryCacheTransition();

    public static MemoryCacheTransition getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean transition(Object obj, Target target) {
        // False: nothing was animated.
        return false;
    }
}
