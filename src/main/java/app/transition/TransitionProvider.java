/*
 * Lets a loader choose a transition for each load from two flags instead of holding one fixed
 * transition.
 */
package app.transition;

public interface TransitionProvider {

    /**
     * Returns the transition for a load, given where it came from and whether it is the first
     * resource shown in the target.
     */
    Transition getTransition(boolean isFromMemoryCache, boolean isFirstResource);
}
