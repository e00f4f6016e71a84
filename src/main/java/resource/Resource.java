/*
 * Contract for holders of a resource that must be released once it is unused.
 */
package resource;

/**
 * A resource that can be recycled once it is no longer used.
 *
 * @param <T> The type of the wrapped resource.
 */
public interface Resource<T> {

    void recycle();
}
